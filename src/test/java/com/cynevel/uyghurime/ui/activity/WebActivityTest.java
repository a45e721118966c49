/*
 * Starts WebActivity with a url extra and drives its WebViewClient and WebChromeClient by hand. It
 * checks the title text, the progress bar, in-view link loading and SSL error handling.
 */
package com.cynevel.uyghurime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynevel.uyghurime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	@Test
	public void loadsPageAndShowsTitleAndProgress() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
				.putExtra("url", "https://example.com/");
		WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		WebView webView = activity.findViewById(R.id.web_view);
		ShadowWebView shadow = shadowOf(webView);
		assertEquals("https://example.com/", shadow.getLastLoadedUrl());
		WebViewClient client = shadow.getWebViewClient();

		client.onPageStarted(webView, "https://example.com/", null);
		assertEquals("加载中...", activity.titleView.getText().toString());
		// The shadow's title is the last loaded address.
		webView.loadUrl("http://abcdefgh");
		client.onPageFinished(webView, "http://abcdefgh");
		// The 15-character title keeps its first 9 characters plus an ellipsis, while the
		// 10-character one below is shown whole, so cutting starts only above 10.
		assertEquals("http://ab…", activity.titleView.getText().toString());
		webView.loadUrl("http://abc");
		client.onPageFinished(webView, "http://abc");
		assertEquals("http://abc", activity.titleView.getText().toString());

		// Progress below 100 shows the bar at that value; at 100 the bar becomes INVISIBLE rather
		// than GONE.
		shadow.getWebChromeClient().onProgressChanged(webView, 50);
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
		assertEquals(50, activity.progressBar.getProgress());
		shadow.getWebChromeClient().onProgressChanged(webView, 100);
		assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());

		// Returning true means the client loads the link in this same view itself, as the changed
		// last loaded URL shows.
		assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/next"));
		assertEquals("https://example.com/next", shadow.getLastLoadedUrl());

		boolean[] cancelled = { false };
		// Passes a null SslError with a handler that records cancel; the client must cancel rather
		// than proceed.
		client.onReceivedSslError(webView, new SslErrorHandler() {
			@Override
			public void cancel() {
				cancelled[0] = true;
			}
		}, null);
		assertTrue(cancelled[0]);
	}

}
