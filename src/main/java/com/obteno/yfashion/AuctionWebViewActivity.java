/*
 * Shows an auction page in a JavaScript-enabled WebView that slides in from the top; the page's
 * URL arrives as the intent's "url" extra. AuctionWebViewClient keeps link clicks inside the view
 * and toggles the progress bar. The back key steps back through the page history before it leaves
 * the screen.
 */
package com.obteno.yfashion;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

public class AuctionWebViewActivity extends Activity {
	private String url;
	private Button backButton;
	private WebView webView;
	/**
	 * Package-visible so that AuctionWebViewClient can show and hide it.
	 */
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_from_top, R.anim.hold);
		setContentView(R.layout.auction_web_view);
		url = getIntent().getStringExtra("url");
		webView = (WebView) findViewById(R.id.auction_webView);
		progressBar = (ProgressBar) findViewById(android.R.id.progress);

		backButton = (Button) findViewById(R.id.auction_back);
		backButton.setOnClickListener(new BackClickListener(this));
		AuctionWebViewClient client = new AuctionWebViewClient(this);
		webView.setWebViewClient(client);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Pairs with the slide-in in onCreate, so the screen slides back up as it goes away.
		overridePendingTransition(R.anim.hold, R.anim.slide_out_to_top);
		super.onPause();
	}
}
