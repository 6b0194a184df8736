/*
 * Writes each received string value to the log under the H5Bridge tag and takes no other action.
 */
package com.velbenor.sports.views.activitys;

import android.util.Log;
import android.webkit.ValueCallback;

class WebScriptResultCallback implements ValueCallback<String>
{
    final WebActivity activity;

    WebScriptResultCallback(WebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(String value)
    {
        Log.i("H5Bridge", "onReceiveValue:" + value);
    }
}
