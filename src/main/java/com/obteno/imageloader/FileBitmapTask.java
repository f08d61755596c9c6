/*
 * Decodes a bitmap from a cache file off the UI thread, adds it to the memory cache under its URL,
 * and fades it into a weakly held ImageView. execute expects two arguments: the URL, used as the
 * cache key, and then the file path.
 */
package com.obteno.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class FileBitmapTask extends AsyncTask<String, String, Bitmap> {
	private final WeakReference<ImageView> imageViewRef;
    protected Bitmap decodeFromFile(String... params) {
    	String url = params[0];
    	String path = params[1];
    	Bitmap bitmap = BitmapFactory.decodeFile(path);
    	// put into cache in memory
		ImageCache.addBitmapToMemoryCache(url, bitmap);
		return bitmap;
    }
    
    public FileBitmapTask(ImageView image){
    	imageViewRef = new WeakReference<ImageView>(image);
    }
    
    @Override
    protected void onPostExecute(Bitmap result) {
    	showBitmap(result);
    }
    
    protected void showBitmap(Bitmap bitmap) {
		// Unlike DownloadImageTask, this does not skip a null bitmap, so a failed decode clears
		// the view's image.
		if (!isCancelled() && imageViewRef != null) {
			ImageView imageView = imageViewRef.get();
			if (imageView != null) {
				imageView.setImageBitmap(bitmap);
				imageView.startAnimation(ImageTransforms.fadeIn(0.5f, 1.0f));
			}
		}
	}

    @Override
    protected Bitmap doInBackground(String... params) {
		return decodeFromFile(params);
    }
}
