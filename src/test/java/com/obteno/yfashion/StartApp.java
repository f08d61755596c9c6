/*
 * Drives the app as a user would. The splash's version check runs inline against the local server
 * during setup. The intent the splash records is then used to build MainActivity, since
 * Robolectric does not start the next activity by itself. Each tab is selected and idled before
 * its texts are read and its window drawn.
 */
package com.obteno.yfashion;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import rankapi.RankApiServer;

/**
 * The start: Robolectric is the host. It serves stubs/data through the rank API stand-in, launches
 * the splash, follows it into MainActivity, and prints each tab's texts and saves its screenshot
 * in target/screens/. Run with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		RankApiServer server = new RankApiServer(new File("stubs/data"));
		try {
			// Set before the splash starts, so its version check completes during setup.
			ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
			SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
			shadowOf(Looper.getMainLooper()).idle();
			MainActivity main = Robolectric.buildActivity(MainActivity.class,
					shadowOf(splash).getNextStartedActivity()).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
			File screens = new File("target/screens");
			screens.mkdirs();
			for (int tab = 0; tab < MainActivity.tabTitles.length; tab++) {
				pager.setCurrentItem(tab, false);
				shadowOf(Looper.getMainLooper()).idle();
				System.out.println("== " + MainActivity.tabTitles[tab]);
				printTexts(main.getWindow().getDecorView());
				View root = main.getWindow().getDecorView();
				// Uses the decor view's size after Robolectric's layout; native graphics make draw
				// produce real pixels.
				Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
				root.draw(new Canvas(shot));
				try (FileOutputStream out = new FileOutputStream(new File(screens, "tab" + tab + ".png"))) {
					shot.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
			}
		} finally {
			server.stop();
		}
	}

	private static void printTexts(View view) {
		// Only TextViews with some part on screen are printed, so texts on pages kept off to the
		// side are left out.
		if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			// Walks the tree depth first, in child order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
