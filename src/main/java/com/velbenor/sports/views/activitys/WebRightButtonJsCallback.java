/*
 * Receives a string value through ValueCallback and writes it to the log under the H5Bridge tag.
 * Nothing else is done with it.
 */
package com.velbenor.sports.views.activitys;

import android.util.Log;
import android.webkit.ValueCallback;

class WebRightButtonJsCallback implements ValueCallback<String>
{
    final WebActivity activity;

    WebRightButtonJsCallback(WebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(String value)
    {
        Log.i("H5Bridge", "onReceiveValue:" + value);
    }
}
