/*
 * Hosts the app's swipeable tabs: a ViewPager fed by MainPagerAdapter, a tab strip in the brand
 * colour and font, and analytics tracking of the visible page. It loads a second typeface into a
 * static field that fragments use through setStyledText. Leaving the app takes two back presses.
 */
package com.obteno.yfashion;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.obteno.imageloader.ImageCache;

import java.util.Timer;

public class MainActivity extends SherlockFragmentActivity {

	/**
	 * Read by pager position in trackCurrentPage, and at index 3 by AboutFragment.
	 */
	public static final String[] tabTitles = new String[] { "YFASHION",
			"BAGS&SHOES", "NEXT", "ABOUT" };
	/**
	 * Static, so setStyledText can be called without an activity reference; it stays null until
	 * onCreate loads it.
	 */
	private static Typeface titleTypeface;
	private MainPagerAdapter pagerAdapter;
	private ViewPager pager;

	final void trackCurrentPage() {
		String tabName = MainActivity.tabTitles[pager.getCurrentItem()];
		Log.i("MainActivity", tabName);
		EasyTracker.getTracker().trackView(tabName);
	}

	public static void setStyledText(TextView textView, String text) {
		textView.setTypeface(titleTypeface);
		textView.setText(text);
	}

	/**
	 * Becomes 1 after a first back press, and a second press while it is still 1 finishes the
	 * activity. It is volatile because the activity is handed to a task on the Timer's thread.
	 */
	volatile int backPressCount = 0;

	@Override
	public void onBackPressed() {
		if (backPressCount == 1) {
			finish();
		} else {
			Toast.makeText(getBaseContext(), "再點一次離開 YFashion",
					Toast.LENGTH_SHORT).show();
			backPressCount = 1;
			// ResetBackPressTask runs five seconds later on the Timer's own background thread.
			new Timer().schedule(new ResetBackPressTask(this), 5 * 1000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView, or it does not apply.
		setTheme(R.style.Theme_Sherlock_NoActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setPageMargin(0);
		pager.setAdapter(pagerAdapter);

		pager.setOnPageChangeListener(new MainPageChangeListener(this));

		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/BOD_R.TTF");

		PagerTabStrip strip = (PagerTabStrip) findViewById(R.id.pagetab);
		strip.setTabIndicatorColorResource(R.color.yFashion);
		ImageCache.setTabTypeface(strip, typeface);

		titleTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/ZURCHKE.TTF");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_share:
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		// Reports the visible tab each time the activity starts or returns to view.
		trackCurrentPage();
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
