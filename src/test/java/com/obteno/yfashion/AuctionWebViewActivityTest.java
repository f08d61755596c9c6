/*
 * Drives AuctionWebViewActivity by hand through its WebViewClient. The page named by the "url"
 * extra loads with JavaScript on, and a finished page hides the progress bar. A followed link
 * loads in the same WebView and shows the bar again. The back key steps back in history while
 * there is some, and the back view finishes the screen.
 */
package com.obteno.yfashion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AuctionWebViewActivityTest {
	@Test
	public void loadsThePageKeepsLinksInsideAndCloses() {
		String url = "http://m.tw.bid.yahoo.com/tw/auction/a1001";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuctionWebViewActivity.class)
				.putExtra("url", url);
		AuctionWebViewActivity activity = Robolectric.buildActivity(AuctionWebViewActivity.class, intent)
				.setup().get();
		WebView web = (WebView) activity.findViewById(R.id.auction_webView);
		ShadowWebView shadowWeb = shadowOf(web);
		assertEquals(url, shadowWeb.getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());

		WebViewClient client = shadowWeb.getWebViewClient();
		client.onPageFinished(web, url);
		assertEquals(View.GONE, activity.progressBar.getVisibility());
		// True means the client loads the link itself instead of handing it to another app.
		assertTrue(client.shouldOverrideUrlLoading(web, url + "?page=2"));
		assertEquals(url + "?page=2", shadowWeb.getLastLoadedUrl());
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());

		// With history present, the back key goes back in the WebView rather than closing the
		// activity.
		shadowWeb.setCanGoBack(true);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowWeb.getGoBackInvocations());
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.auction_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
