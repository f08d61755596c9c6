/*
 * LRU cache of bitmaps whose entries are weighed by ImageCache.getBitmapSize, so its capacity must
 * use the same unit.
 */
package com.obteno.imageloader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache<String, Bitmap> {
	BitmapCache(int cacheSize) {
		super(cacheSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return ImageCache.getBitmapSize(bitmap);
	}
}
