/*
 * Drives the host WebActivity's progress bar from WebView load progress. The bar is shown with the
 * current value while loading, and once progress reaches 100 it is hidden but keeps its layout
 * space.
 */
package com.cynevel.uyghurime.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {

	final WebActivity activity;

	WebProgressClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			this.activity.progressBar.setVisibility(View.INVISIBLE);
		} else {
			this.activity.progressBar.setVisibility(View.VISIBLE);
			this.activity.progressBar.setProgress(newProgress);
		}
	}

}
