package com.obteno.imageloader;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Bitmap transforms for downloads, each returning a new bitmap, and the fade that shows a loaded
 * image.
 */
public class ImageTransforms {
	/**
	 * Corner pixels outside a circle of the given radius become transparent. The radius is capped
	 * at half the shorter side.
	 */
	public static Bitmap roundCorners(Bitmap bitmap, int radius) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int r = Math.min(radius, Math.min(w, h) / 2);
		int[] px = pixels(bitmap);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Distance past the corner circle's centre, zero outside the corner squares.
				float dx = Math.max(0, Math.max(r - x - 0.5f, x + 0.5f - (w - r)));
				float dy = Math.max(0, Math.max(r - y - 0.5f, y + 0.5f - (h - r)));
				if (dx * dx + dy * dy > r * r) {
					px[y * w + x] = 0;
				}
			}
		}
		return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
	}

	/**
	 * A box blur, across then down. Each pixel becomes the mean of those within radius that lie
	 * inside the picture, so any radius works; one larger than the picture gives its mean colour.
	 */
	public static Bitmap blur(Bitmap bitmap, int radius) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] px = pixels(bitmap);
		boxBlur(px, w, h, 1, w, radius);
		boxBlur(px, h, w, w, 1, radius);
		return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
	}

	public static Animation fadeIn(float from, float to) {
		Animation fade = new AlphaAnimation(from, to);
		fade.setDuration(300);
		return fade;
	}

	private static int[] pixels(Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] px = new int[w * h];
		bitmap.getPixels(px, 0, w, 0, 0, w, h);
		return px;
	}

	/**
	 * Blurs lines of len pixels: pixel i of line l is px[l * lineStep + i * step].
	 */
	private static void boxBlur(int[] px, int len, int lines, int step, int lineStep, int radius) {
		long[][] sums = new long[4][len + 1];
		for (int l = 0; l < lines; l++) {
			for (int i = 0; i < len; i++) {
				int color = px[l * lineStep + i * step];
				for (int c = 0; c < 4; c++) {
					sums[c][i + 1] = sums[c][i] + ((color >>> (8 * c)) & 0xff);
				}
			}
			for (int i = 0; i < len; i++) {
				int from = Math.max(0, i - radius), to = Math.min(len, i + radius + 1);
				int color = 0;
				for (int c = 0; c < 4; c++) {
					color |= (int) ((sums[c][to] - sums[c][from]) / (to - from)) << (8 * c);
				}
				px[l * lineStep + i * step] = color;
			}
		}
	}
}
