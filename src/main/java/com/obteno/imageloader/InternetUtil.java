/*
 * Network and cache helpers. They fetch a URL as text, open a GET stream, write responses into the
 * cache directory, read cached files back and pick an image source. load tries the memory cache
 * first, then a cache file named after the URL's last path segment, then a download; the last two
 * run as background tasks. Files live under ImageConfig.cacheDir, so ImageConfig must be
 * initialised first.
 */
package com.obteno.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class InternetUtil {
	private static byte[] buffer = new byte[512];

	public static String fetchString(String urlString) throws ApiException {
		InputStream is = null;
		try {
			is = openStream(urlString);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int count;
			while ((count = is.read(buffer)) != -1) {
				baos.write(buffer, 0, count);
			}

			// The bytes are decoded with the platform's default charset.
			return new String(baos.toByteArray());
		} catch (IOException e) {
			throw new ApiException("Problem communicating with API", e);
		} finally {
			close(is);
		}
	}

	public static void showNetworkError(Activity activity) {
		Toast.makeText(activity, "目前網路連不上喔", Toast.LENGTH_SHORT).show();
	}

	public static void load(ImageView image, String url, int radius, int blur) {
		Bitmap bitmap = ImageCache.getBitmapFromMemCache(url);
		// A memory hit is set synchronously and without the fade-in that both background paths
		// apply.
		if (bitmap != null) {
			Log.i("InternetUtil", "BitmapFromMemCache: " + url);
			image.setImageBitmap(bitmap);
		} else if ((new File(cachePath(url))).exists()) {
			Log.i("InternetUtil", "BitmapFromFileCache: " + url);
			FileBitmapTask task = new FileBitmapTask(image);
			task.execute(url, cachePath(url));
		} else {
			Log.i("InternetUtil", "BitmapFromUrl: " + url);
			// Radius and blur only affect fresh downloads; bitmaps from either cache are shown
			// exactly as they were stored.
			DownloadImageTask task = new DownloadImageTask(image, radius, blur);
			task.execute(url);
		}
	}

	public static void saveToCache(Bitmap bitmap, String url) {
		// Without a cache directory the bitmap stays only in the memory cache.
		if (ImageConfig.cacheDir == null)
			return;
		// put into cache in file
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(cachePath(url));
			// Re-encoded as JPEG at quality 90, or as PNG where transparent pixels must stay.
			bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG, 90, fos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(fos);
		}
	}

	/**
	 * Copies the raw response bytes into the cache file named by key's last segment. Failures are
	 * logged and passed on undeclared, like openStream's.
	 */
	public static void downloadToFile(String urlString, String key) {
		if (ImageConfig.cacheDir == null)
			return;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = openStream(urlString);
			fos = new FileOutputStream(cachePath(key));
			byte buf[] = new byte[1024];
			for (;;) {
				int n = is.read(buf);
				if (n == -1)
					break;
				fos.write(buf, 0, n);
			}
			is.close();
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw InternetUtil.<RuntimeException> sneakyThrow(e);
		} finally {
			close(is);
			close(fos);
		}
	}

	/**
	 * Returns the live entity stream of a 200 response, which the caller must close. Any other
	 * status, or a transport error, becomes an IOException that is thrown undeclared through
	 * sneakyThrow.
	 */
	public static InputStream openStream(String urlString) {
		try {
			Log.i("InternetUtil", "getInputStream: " + urlString);
			HttpClient client = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(urlString);
			try {
				HttpResponse response = client.execute(httpget);
				StatusLine statusLine = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();
				if (statusCode == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					return entity.getContent();
				} else {
					throw new IOException("Invalid response from server: "
							+ statusLine.toString());
				}
			} catch (IOException e) {
				throw new IOException("Problem communicating with API", e);
			}
		} catch (Throwable t) {
			// the IOException is passed on without being declared
			throw InternetUtil.<RuntimeException> sneakyThrow(t);
		}
	}

	/**
	 * Returns null when no cache file exists. Lines are joined without their line breaks, and a
	 * read error returns whatever text was read before it.
	 */
	public static String readCachedFile(String urlString) {
		String result = null;
		StringBuilder sb = new StringBuilder();
		File file = new File(cachePath(urlString));
		if (file.isFile()) {
			try {
				FileInputStream ffis = new FileInputStream(file);
				BufferedReader in = new BufferedReader(
						new InputStreamReader(ffis));
				String l;
				while ((l = in.readLine()) != null) {
					sb.append(l);
				}
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			result = sb.toString();
		}
		return result;
	}

	private static String cachePath(String url) {
		String[] paths = url.split("/");
		String path = paths[paths.length - 1];
		return ImageConfig.cacheDir + "/" + path;
	}

	/**
	 * Close failures are only printed, so a failed close in a finally block does not replace an
	 * exception already being thrown.
	 */
	private static void close(Closeable stream) {
		try {
			if (stream != null)
				stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
