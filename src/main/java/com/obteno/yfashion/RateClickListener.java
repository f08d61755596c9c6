/*
 * Records an analytics event for the About screen's rate button, then opens this app's store
 * listing through a market: link.
 */
package com.obteno.yfashion;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

class RateClickListener implements View.OnClickListener {
	final AboutFragment fragment;

	RateClickListener(AboutFragment aboutFragment) {
		fragment = aboutFragment;
	}

	@Override
	public void onClick(View v) {
		EasyTracker.getTracker().trackEvent("ABOUT", "button_press", "rate", 0L);
		Intent i = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.obteno.yfashion"));
		fragment.startActivity(i);
	}
}
