/*
 * Shows a WebView that loads the address passed as the "url" intent extra. Its page and progress
 * clients are given this activity, and they drive its title text and progress bar.
 */
package com.cynevel.uyghurime.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynevel.uyghurime.R;

public class WebActivity extends Activity {

	TextView titleView;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		titleView = findViewById(R.id.web_title);
		progressBar = findViewById(R.id.web_progress);
		WebView webView = findViewById(R.id.web_view);
		// Both clients are set before loadUrl, so the first page's events reach them.
		webView.setWebViewClient(new WebPageClient(this));
		webView.setWebChromeClient(new WebProgressClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

}
