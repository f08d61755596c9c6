/*
 * Downloads an image on a background thread and can round its corners and blur it. The result goes
 * into the memory and file caches, keyed by the URL, and then fades into an ImageView on the UI
 * thread. The view is held weakly, so a pending download does not keep a discarded view alive. If
 * the view is gone by the time the download finishes, the bitmap is only cached.
 */
package com.obteno.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadImageTask extends AsyncTask<String, String, Bitmap> {
	private final WeakReference<ImageView> imageViewRef;
	private final int cornerRadius, blurRadius;

	public DownloadImageTask(ImageView image, int cornerRadius, int blurRadius) {
		imageViewRef = new WeakReference<ImageView>(image);
		this.cornerRadius = cornerRadius;
		this.blurRadius = blurRadius;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		return downloadBitmap(urls);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}

	protected Bitmap downloadBitmap(String... urls) {
		// Only the first URL is used; any further arguments are ignored.
		String baseUrl = urls[0];
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(baseUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setUseCaches(true);
			InputStream in = (InputStream) conn.getContent();
			bitmap = BitmapFactory.decodeStream(in);
			if (bitmap != null) {
				// A value of 0 skips that transform, and rounding always runs before blurring.
				if (this.cornerRadius != 0) {
					bitmap = ImageTransforms.roundCorners(bitmap, this.cornerRadius);
				}
				if (this.blurRadius != 0) {
					bitmap = ImageTransforms.blur(bitmap, this.blurRadius);
				}
				// put into cache in memory
				ImageCache.addBitmapToMemoryCache(baseUrl, bitmap);
				// put into cache in file
				InternetUtil.saveToCache(bitmap, baseUrl);
			}
		} catch (IOException e) {
			// An I/O failure yields null, and showBitmap ignores null, so the view keeps its
			// current image.
			bitmap = null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;
	}

	protected void showBitmap(Bitmap bitmap) {
		// A cancelled task shows nothing, although its bitmap may already have been cached.
		if (isCancelled()) {
			bitmap = null;
		}
		if (bitmap != null && imageViewRef != null) {
			ImageView imageView = imageViewRef.get();
			if (imageView != null) {
				imageView.setImageBitmap(bitmap);
				imageView.startAnimation(ImageTransforms.fadeIn(0.5f, 1.0f));
			}
		}
	}

}
