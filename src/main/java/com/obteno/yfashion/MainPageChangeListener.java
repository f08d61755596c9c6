/*
 * Passes each page selection in the main pager to MainActivity.trackCurrentPage, so every newly
 * shown tab gets tracked; the scroll callbacks are left empty.
 */
package com.obteno.yfashion;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    
    final MainActivity activity;
    
    MainPageChangeListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.trackCurrentPage();
    }
}
