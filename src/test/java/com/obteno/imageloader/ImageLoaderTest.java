/*
 * Tests InternetUtil.load through its three sources in turn: the memory cache in ImageConfig, the
 * file cache in ImageConfig.cacheDir and a download from the local RankApiServer. It also checks
 * the pixel maths of ImageTransforms. AsyncTasks run inline on the calling thread while their
 * results wait on the main looper, so the load helper idles the looper before it reads the view.
 * Cache files are named by the URL's last path segment, as the file tests show.
 */
package com.obteno.imageloader;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import rankapi.RankApiServer;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private ImageView view;

	@Before
	public void inlineTasks() {
		// Background work now runs at once on the caller's thread; only the posted result needs
		// the looper idled.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		view = new ImageView(app);
	}

	private Bitmap load(String url, int radius, int blur) {
		InternetUtil.load(view, url, radius, blur);
		shadowOf(getMainLooper()).idle();
		// Null when the load set no drawable, as after a failed decode.
		return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private static Bitmap solid(int w, int h, int color) {
		// ARGB_8888 makes each pixel four bytes, which the cache-size check counts on.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	@Test
	public void appStartSetsUpFileAndMemoryCaches() {
		assertEquals(app.getExternalCacheDir().getPath(), ImageConfig.cacheDir);
		int memoryClass = ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// The limit is one eighth of the memory class in bytes: a memory class of 16 gives 16 *
		// 1024 * 1024 / 8 = 2097152.
		assertEquals(memoryClass * 1024 * 1024 / 8, ImageConfig.memoryCache.maxSize());
		assertEquals(app.getResources().getDisplayMetrics().widthPixels, ImageConfig.screenWidth);
	}

	@Test
	public void memoryCacheHitIsShownAtOnceAndWeighedInBytes() {
		Bitmap bitmap = solid(10, 10, Color.RED);
		ImageCache.addBitmapToMemoryCache("http://x/a.png", bitmap);
		// getBitmapSize gives row bytes 40 times height 10, so 400.
		assertEquals(10 * 10 * 4, ImageConfig.memoryCache.size());
		InternetUtil.load(view, "http://x/a.png", 0, 0);
		// No looper idle here: a memory hit is set on the view before load returns.
		assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	@Test
	public void fileCacheHitIsDecodedAndKeptInMemory() {
		InternetUtil.saveToCache(solid(8, 6, Color.BLUE), "http://x/b.jpg");
		Bitmap shown = load("http://x/b.jpg", 0, 0);
		assertEquals(8, shown.getWidth());
		assertSame(shown, ImageCache.getBitmapFromMemCache("http://x/b.jpg"));
	}

	/**
	 * Native graphics make decoding real, so bytes that are not an image decode to null.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void undecodableCacheFileLeavesTheMemoryCacheEmpty() throws Exception {
		try (FileOutputStream out = new FileOutputStream(new File(ImageConfig.cacheDir, "c.png"))) {
			out.write("not an image".getBytes("UTF-8"));
		}
		assertNull(load("http://x/c.png", 0, 0));
		// A null decode is not stored in the memory cache.
		assertNull(ImageCache.getBitmapFromMemCache("http://x/c.png"));
	}

	@Test
	public void downloadIsTransformedCachedTwiceAndFadedIn() throws Exception {
		String url = "http://rank-api.example/img/item1.png";
		RankApiServer server = new RankApiServer(new File("stubs/data"));
		Bitmap shown;
		try {
			// Corner radius 10 and blur radius 1.
			shown = load(url, 10, 1);
		} finally {
			server.stop();
		}
		assertSame(shown, ImageCache.getBitmapFromMemCache(url));
		assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
		// A pixel well inside the corners stays opaque and keeps the image's colour.
		assertEquals(0xFFE91E63, shown.getPixel(24, 24));
		// The download is also written to the file cache.
		assertTrue(new File(ImageConfig.cacheDir, "item1.png").isFile());
		assertTrue(shadowOf(view).getAnimations().get(0) instanceof AlphaAnimation);
	}

	@Test
	public void roundCornersClearsOnlyTheCorners() {
		// With r 5, pixel (0,0) lies 4.5 past the corner centre on both axes, and 40.5 > 25, so it
		// clears; (4,4) lies 0.5 each way, 0.5 <= 25, and (10,0) has dx 0 and 20.25 <= 25, so both
		// stay.
		Bitmap round = ImageTransforms.roundCorners(solid(20, 20, Color.WHITE), 5);
		for (int[] corner : new int[][] { { 0, 0 }, { 19, 0 }, { 0, 19 }, { 19, 19 } }) {
			assertEquals(0, Color.alpha(round.getPixel(corner[0], corner[1])));
		}
		assertEquals(Color.WHITE, round.getPixel(4, 4));
		assertEquals(Color.WHITE, round.getPixel(10, 0));
		// Radius 50 is capped at 20 / 2 = 10, which makes a circle: (2,2) gives 7.5² * 2 = 112.5 >
		// 100 and clears, while (10,0) gives 0.25 + 90.25 = 90.5 and stays.
		Bitmap circle = ImageTransforms.roundCorners(solid(20, 20, Color.WHITE), 50);
		assertEquals(0, Color.alpha(circle.getPixel(2, 2)));
		assertEquals(Color.WHITE, circle.getPixel(10, 0));
	}

	@Test
	public void blurAveragesWithinTheRadiusEvenOneLargerThanThePicture() {
		// The left five columns are black and the right five white.
		Bitmap halves = solid(10, 4, Color.BLACK);
		for (int x = 5; x < 10; x++) {
			for (int y = 0; y < 4; y++) {
				halves.setPixel(x, y, Color.WHITE);
			}
		}
		Bitmap near = ImageTransforms.blur(halves, 1);
		assertEquals(Color.BLACK, near.getPixel(0, 3));
		// At x 4 the window covers x 3 to 5, two black and one white, so each colour is 255 / 3 =
		// 85; all rows match, so the vertical pass keeps it.
		assertEquals(Color.rgb(85, 85, 85), near.getPixel(4, 3));
		assertEquals(Color.WHITE, near.getPixel(9, 0));
		Bitmap wide = ImageTransforms.blur(halves, 320);
		// Radius 320 covers each whole row, five white of ten, and 1275 / 10 truncates to 127.
		assertEquals(Color.rgb(127, 127, 127), wide.getPixel(0, 0));
		assertEquals(Color.rgb(127, 127, 127), wide.getPixel(9, 3));
	}
}
