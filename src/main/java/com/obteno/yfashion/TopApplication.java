/*
 * Initialises the image loader's cache directory, memory cache and screen width once, when the
 * application is created.
 */
package com.obteno.yfashion;

import android.app.Application;

import com.obteno.imageloader.ImageConfig;

public class TopApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ImageConfig.init(getApplicationContext());
    }
}
