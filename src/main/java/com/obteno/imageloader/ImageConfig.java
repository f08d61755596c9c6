/*
 * Holds the image loader's process-wide settings in static fields: the external cache directory,
 * the bitmap memory cache and the screen width. init must run before any image is loaded, because
 * cache paths and the memory cache read these fields.
 */
package com.obteno.imageloader;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.io.File;

public class ImageConfig {
	public static String cacheDir = null;
	public static LruCache<String, Bitmap> memoryCache;
	public static int screenWidth;

	public static void init(Context context) {
		initCacheDir(context);
		initMemoryCache(context);
		initScreenWidth(context);
	}

	public static void initCacheDir(Context context) {
		File dir = context.getExternalCacheDir();
		// Null when external storage is unavailable; InternetUtil then skips writing cache files.
		cacheDir = dir != null ? dir.getPath() : null;
		System.out.println(cacheDir);
	}

	public static void initMemoryCache(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		int memoryClass = am.getMemoryClass();
		// One eighth of the memory class in bytes; for example, a 64 MB class gives 64*1024*1024/8
		// = 8,388,608.
		int cacheSize = memoryClass * 1024 * 1024 / 8;

		System.out.println("cacheSize:" + cacheSize);

		memoryCache = new BitmapCache(cacheSize);
	}

	public static void initScreenWidth(Context context) {
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}
}
