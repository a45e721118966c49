/*
 * Keeps the host WebActivity's title view in step with page loads: it shows a loading text when a
 * page starts and the page title when it finishes. Every link is loaded in this same WebView, and
 * any SSL error cancels the load instead of going on.
 */
package com.cynevel.uyghurime.ui.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {

    final WebActivity activity;
    
    WebPageClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String title = view.getTitle();
        // A title of 11 characters becomes its first 9 plus "…", 10 shown in all; a title of
        // exactly 10 is kept whole.
        if (title.length() > 10) {
            title = title.substring(0, 9) + "…";
        }
        this.activity.titleView.setText(title);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.titleView.setText("加载中...");
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells the WebView the URL was already handled here by loadUrl.
        return true;
    }

}
