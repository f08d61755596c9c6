package com.obteno.imageloader;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.view.PagerTabStrip;
import android.view.View;
import android.widget.TextView;

/**
 * The memory cache in ImageConfig.memoryCache, keyed by image URL, and a font helper for the tab strip.
 */
public class ImageCache {
	/**
	 * In bytes, the unit of the cache's limit.
	 */
	public static int getBitmapSize(Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	/**
	 * A null bitmap (a failed decode) is not cached.
	 */
	public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (bitmap != null) {
			ImageConfig.memoryCache.put(key, bitmap);
		}
	}

	public static Bitmap getBitmapFromMemCache(String key) {
		return ImageConfig.memoryCache.get(key);
	}

	public static void setTabTypeface(PagerTabStrip strip, Typeface typeface) {
		for (int i = 0; i < strip.getChildCount(); i++) {
			View child = strip.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTypeface(typeface);
			}
		}
	}
}
