package com.obteno.yfashion;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    
    final MainActivity activity;
    
    MainPageChangeListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Every call re-tracks the page; the other two callbacks do nothing.
        activity.trackCurrentPage();
    }
}
