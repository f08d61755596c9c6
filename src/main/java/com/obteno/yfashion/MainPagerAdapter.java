/*
 * Builds the main pager's pages by position: two HotListFragment pages that differ only in their
 * "type" argument, then NextFragment and AboutFragment. The page count and the titles both come
 * from MainActivity.tabTitles.
 */
package com.obteno.yfashion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;
    
    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Positions past 3 get no page from getItem, so tabTitles should not be longer than four
        // entries.
        return MainActivity.tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment page = null;
        Bundle extras = new Bundle();

        switch (position) {
            case 0:
                page = new HotListFragment();
                // Type 1 selects the cloth list and type 2 the bag/shoe list inside
                // HotListFragment.
                extras.putInt("type", 1);
                page.setArguments(extras);
                break;
            case 1:
                page = new HotListFragment();
                extras.putInt("type", 2);
                page.setArguments(extras);
                break;
            case 2:
                page = new NextFragment();
                break;
            case 3:
                page = new AboutFragment();
                break;
            default:

        }
        return page;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Two spaces on each side widen every tab title; for example a title "NEXT" becomes "
        // NEXT  ".
        return "  " + MainActivity.tabTitles[position] + "  ";
    }
}
