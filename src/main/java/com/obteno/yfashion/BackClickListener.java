/*
 * Click handler that finishes the auction web view activity, closing that screen.
 */
package com.obteno.yfashion;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AuctionWebViewActivity activity;
    
    BackClickListener(AuctionWebViewActivity activity){
    	this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
