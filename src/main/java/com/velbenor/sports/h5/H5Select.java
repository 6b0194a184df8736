/*
 * Handles "openSelect" requests by showing a wheel picker. Dialogs are cached in
 * activity.selectDialogs by the "key" param, so a repeated key reuses the same dialog and list and
 * only changes the callback name the choice is sent to.
 */
package com.velbenor.sports.h5;

import android.util.Log;

import com.velbenor.sports.views.activitys.WebActivity;

import java.util.List;
import java.util.Map;

public class H5Select extends H5Plugin {
    private static final String LOG_TAG = "H5Bridge";

    public String handle(final WebActivity context, Map<String, Object> params) {
        Log.i(LOG_TAG, "View is start params = [" + params + "]");
        this.init(params, context);
        Log.i(LOG_TAG, "params:" + params);
        String method = String.valueOf(params.get("method"));
        // endsWith matches "openSelect" itself and any suffix of it, for example "Select".
        if ("openSelect".endsWith(method)) {
            openSelect();
        }

        return "";

    }

    private void openSelect() {
        //根据传来的key来查找缓存里面是否已经存在列表
        String key = String.valueOf(params.get("key"));
        // On a cache hit the "data" param is not read, so the dialog keeps the list it was built
        // with.
        H5SelectDialog h5SelectDialog = activity.selectDialogs.get(key);
        String callback = String.valueOf(params.get("callback"));
        if (h5SelectDialog != null) {
            h5SelectDialog.setMCallBack(callback);
            h5SelectDialog.showSort();
        } else {

            List<Map<String, Object>> lists = (List<Map<String, Object>>) params.get("data");
            // Passing this handler lets the dialog call loadJavascript on this handler's activity.
            h5SelectDialog = new H5SelectDialog(activity, lists, this, callback);
            activity.selectDialogs.put(key, h5SelectDialog);

            h5SelectDialog.showSort();
        }


    }

}
