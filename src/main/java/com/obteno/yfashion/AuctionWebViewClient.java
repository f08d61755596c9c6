/*
 * Keeps navigation inside the activity's WebView, shows its progress bar while a followed link
 * loads and hides the bar once a page finishes.
 */
package com.obteno.yfashion;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AuctionWebViewClient extends WebViewClient {
	final AuctionWebViewActivity activity;

	AuctionWebViewClient(AuctionWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.progressBar.setVisibility(View.VISIBLE);
		view.loadUrl(url);
		// Returning true tells the WebView that this client has handled the load itself.
		return true;
	}
}
