// Stand-in for the Google Analytics v2 SDK's Tracker, which no registry serves. Each hit is only
// logged; nothing is sent anywhere.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	public void trackEvent(String category, String action, String label, Long value) {
		Log.i("Tracker", "event " + category + " / " + action + " / " + label + " / " + value);
	}

	public void trackView(String screen) {
		Log.i("Tracker", "view " + screen);
	}
}
