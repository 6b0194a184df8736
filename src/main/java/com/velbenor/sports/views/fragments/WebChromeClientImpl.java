/*
 * Chrome client for the web fragment that only logs each loading progress value, from 0 to 100,
 * through AppLog.
 */
package com.velbenor.sports.views.fragments;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.velbenor.sports.app.AppLog;

class WebChromeClientImpl extends WebChromeClient {
    final WebFragment fragment;

    WebChromeClientImpl(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        AppLog.info("加载进度 " + newProgress);
    }
}
