/*
 * Keeps every link inside this WebView: the URL is loaded into the same view and false is
 * returned.
 */
package com.velbenor.sports.views.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewClientImpl extends WebViewClient {
    final WebFragment fragment;

    WebViewClientImpl(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return false;
    }
}
