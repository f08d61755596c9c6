/*
 * Records an analytics event for the About screen's Facebook button, then opens the store's mobile
 * Facebook page in any app that can view the link.
 */
package com.obteno.yfashion;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

class FacebookClickListener implements View.OnClickListener {
	final AboutFragment fragment;

	FacebookClickListener(AboutFragment aboutFragment) {
		fragment = aboutFragment;
	}

	@Override
	public void onClick(View v) {
		EasyTracker.getTracker().trackEvent("ABOUT", "button_press", "facebook", 0L);
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.facebook.com/examplestore"));
		fragment.startActivity(i);
	}
}
