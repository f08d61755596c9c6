package com.obteno.yfashion;

import android.support.v4.view.bu;

class MainPageChangeListener implements bu {
    
    final MainActivity activity;
    
    MainPageChangeListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void b(int i) {
    }

    @Override
    public void a(int i, float f, int i1) {
    }

    @Override
    public void a(int i) {
        // Every call re-tracks the page; the other two callbacks do nothing.
        activity.trackCurrentPage();
    }
}
