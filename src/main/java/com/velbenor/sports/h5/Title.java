/*
 * Handles title calls from page JavaScript for a WebActivity, chosen by the "method" param.
 * setTitle uses the "title" param, and hideTitleBar hides the container that holds tv_title.
 * setBackButtonTitle and unknown methods do nothing, and "" is always returned.
 */
package com.velbenor.sports.h5;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.views.activitys.WebActivity;

import java.util.Map;

public class Title extends H5Plugin {
    private static final String LOG_TAG = "H5Bridge";
    public String handle( WebActivity activity,Map<String, Object> params) {
        Log.i(LOG_TAG, "Title is start params = [" + params + "]");
        init(params, activity);
        String method = String.valueOf(params.get("method"));
        if ("setTitle".equals(method)) {
            setTitle();
        } else if ("setBackButtonTitle".equals(method)) {
            setBackButtonTitle();
        } else if ("hideTitleBar".equals(method)) {
            hideTitleBar();
        }
        return "";
    }

    private void setTitle() {
        // A missing "title" shows the text "null", since String.valueOf turns null into that.
        activity.setTitle(String.valueOf(params.get("title")));
    }

    private void setBackButtonTitle() {
    }

    private void hideTitleBar() {
        TextView textView = ((TextView)activity.findViewById(R.id.tv_title));
        if(textView!=null){
            ViewGroup parent = (ViewGroup)textView.getParent();
            // The whole parent of tv_title is hidden, not just the text view.
            parent.setVisibility(View.GONE);
        }

    }
}
