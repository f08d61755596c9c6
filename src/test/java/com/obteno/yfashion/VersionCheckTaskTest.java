/*
 * Tests VersionCheckTask as SplashActivity runs it. For each list, a server date that differs from
 * the one stored in the "YFASHION" preferences is stored, and that list is downloaded into
 * cacheDir. A failure shows the network error and leaves the stored date as it was. In every case
 * the splash goes on to MainActivity.
 */
package com.obteno.yfashion;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.obteno.imageloader.ImageConfig;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import rankapi.RankApiServer;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTaskTest {
	private SharedPreferences prefs;

	@Before
	public void inlineTasks() {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("YFASHION", Context.MODE_PRIVATE);
	}

	private static String remoteDate(String name) {
		// Uses the same formula the server uses, from the file's modified time, so the expected
		// date follows the data folder.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(new File("stubs/data/" + name + ".json").lastModified()));
	}

	private SplashActivity runSplash() {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		shadowOf(getMainLooper()).idle();
		// Every run, failed or not, starts MainActivity and finishes the splash.
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		return splash;
	}

	@Test
	public void newDateIsStoredAndItsListDownloadedAnUnchangedOneIsNot() throws Exception {
		// An old cloth date forces a change, while the bag and shoe date matches the server.
		prefs.edit().putString("clothDate", "2000-01-01").putString("bagShoeDate", remoteDate("bagShoe")).commit();
		RankApiServer server = new RankApiServer(new File("stubs/data"));
		try {
			runSplash();
		} finally {
			server.stop();
		}
		assertEquals(remoteDate("cloth"), prefs.getString("clothDate", ""));
		// The cached list holds the served bytes unchanged.
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/cloth.json").toPath()),
				Files.readAllBytes(new File(ImageConfig.cacheDir, "cloth").toPath()));
		// An unchanged date means no download.
		assertFalse(new File(ImageConfig.cacheDir, "bagShoe").exists());
	}

	@Test
	public void aListThatCannotBeSavedKeepsTheStoredDateAndShowsTheError() throws Exception {
		prefs.edit().putString("clothDate", "2000-01-01").putString("bagShoeDate", remoteDate("bagShoe")).commit();
		// A folder at the list's path makes saving the list fail.
		new File(ImageConfig.cacheDir, "cloth").mkdir();
		RankApiServer server = new RankApiServer(new File("stubs/data"));
		try {
			runSplash();
		} finally {
			server.stop();
		}
		// The old date stays, so the next check sees a change again.
		assertEquals("2000-01-01", prefs.getString("clothDate", ""));
		assertEquals("目前網路連不上喔", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutTheServerTheErrorShowsAndTheSplashGoesOn() {
		runSplash();
		assertEquals("目前網路連不上喔", ShadowToast.getTextOfLatestToast());
		// Nothing is stored, so the default empty string comes back.
		assertEquals("", prefs.getString("clothDate", ""));
	}
}
