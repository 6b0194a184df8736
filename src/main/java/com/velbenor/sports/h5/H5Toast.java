/*
 * Shows the request's "message" param as a short native toast, and a missing message shows the
 * text "null".
 */
package com.velbenor.sports.h5;

import android.util.Log;
import android.widget.Toast;

import com.velbenor.sports.views.activitys.WebActivity;

import java.util.Map;

public class H5Toast extends H5Plugin {
    private static final String LOG_TAG = "H5Bridge";

    public String handle(WebActivity activity, Map<String, Object> params) {
        Log.i(LOG_TAG, "Title is start params = [" + params + "]");
        this.init(params, activity);
        Toast.makeText(activity, String.valueOf(params.get("message")), Toast.LENGTH_SHORT).show();
        return "";
    }
}
