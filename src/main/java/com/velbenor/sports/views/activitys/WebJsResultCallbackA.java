/*
 * Receives the result of a JavaScript evaluation in the web screen. It casts the value to String
 * and logs it at error level under the H5Bridge tag, so it expects a String value.
 */
package com.velbenor.sports.views.activitys;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.webkit.ValueCallback;

class WebJsResultCallbackA implements ValueCallback
{
    final WebActivity activity;
    WebJsResultCallbackA(WebActivity activity)
    {
        this.activity=activity;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onReceiveValue(Object value)
    {
        logReceivedValue((String)value);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void logReceivedValue(String value)
    {
        Log.e("H5Bridge", "onReceiveValue:" + value);
    }
}
