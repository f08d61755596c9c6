/*
 * Handles taps on the NEXT page's poll button by recording an analytics event and opening a fixed
 * poll page through an ACTION_VIEW intent, started from the owning fragment.
 */
package com.obteno.yfashion;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

class PollClickListener implements View.OnClickListener {

    final NextFragment fragment;

    PollClickListener(NextFragment nextFragment) {
        this.fragment = nextFragment;
    }

    @Override
    public void onClick(View view) {
        // google analytics
        EasyTracker.getTracker().trackEvent("NEXT", "button_press", "poll", 0L);

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://m.facebook.com/questions/380823505339589/"));
        // Starting through the fragment needs it to be attached to an activity when the click
        // arrives.
        fragment.startActivity(intent);
    }
}
