/*
 * Receives the app detail lookup: hides the loading dialog, then stores a Map first argument as
 * the activity's detail and fills the page, or else toasts that the app was not found.
 */
package com.velbenor.sports.views.activitys;

import java.util.Map;

import cn.garmelin.android.listener.DataListener;

class AdDetailCallback implements DataListener {

    final AppDetailActivity activity;

    AdDetailCallback(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Object... data) {
        activity.hideLoading();
        if (data != null && data.length > 0 && data[0] instanceof Map) {
            activity.detail = (Map<String, Object>) data[0];
            activity.fillDetail();
        } else {
            activity.showToast("没有找到这个应用");
        }
    }
}
