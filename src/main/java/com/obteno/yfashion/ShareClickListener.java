/*
 * Records an analytics event for the About screen's share button, then offers a chooser of apps
 * that accept plain text. The shared text is a subject line and a message carrying the app's store
 * link.
 */
package com.obteno.yfashion;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

class ShareClickListener implements View.OnClickListener {
	final AboutFragment fragment;

	ShareClickListener(AboutFragment aboutFragment) {
		fragment = aboutFragment;
	}

	@Override
	public void onClick(View v) {
		EasyTracker.getTracker().trackEvent("ABOUT", "button_press", "share", 0L);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享一個好用的App給妳^^");
		intent.putExtra(Intent.EXTRA_TEXT, "分享一個好用的App給妳^^，YFashion時尚網購 https://play.google.com/store/apps/details?id=com.obteno.yfashion 快去下載來看看");
		fragment.startActivity(Intent.createChooser(intent, "分享YFashion給朋友"));
	}
}
