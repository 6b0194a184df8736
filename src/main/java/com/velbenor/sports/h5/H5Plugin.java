/*
 * Base for the bridge handlers. init stores the calling WebActivity and the request params in
 * public fields that subclasses and their helpers read. loadJavascript sends a script back to that
 * activity's webView, so init must run before it.
 */
package com.velbenor.sports.h5;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.webkit.ValueCallback;

import com.velbenor.sports.views.activitys.WebActivity;

import java.util.Map;

public abstract class H5Plugin {
    private static final String LOG_TAG = "H5Bridge";
    public WebActivity activity;
    public String jsCallBack;
    public Map<String, Object> params;


    /**
     * The script runs on the UI thread, where WebView calls belong, and is also kept in
     * jsCallBack.
     */
    public void loadJavascript(final String jsCallBack) {
        this.jsCallBack = jsCallBack;
        Log.i(LOG_TAG, "jsCallBack:" + jsCallBack);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript exists from API 19. There the result is only logged, while
                // older devices run the script through a javascript: URL, which returns no result.
                if (Build.VERSION.SDK_INT >= 19) {
                    activity.webView.evaluateJavascript(jsCallBack, new ValueCallback<String>() {
                        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                        @Override
                        public void onReceiveValue(String value) {
                            Log.e(LOG_TAG, "onReceiveValue:" + value);
                        }
                    });
                } else {
                    activity.webView.loadUrl("javascript:" + jsCallBack);
                }
            }
        });

    }

    public void init(Map<String, Object> params, WebActivity context) {
        this.activity = context;
        this.params = params;
    }

}
