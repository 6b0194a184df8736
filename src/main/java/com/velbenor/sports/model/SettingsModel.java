/*
 * Forwards the version info request to ApiRequestClient's getAllRecords call with this model's
 * context; the handler receives the response.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;

public class SettingsModel extends BaseModel {
    private Context context;

    public SettingsModel(Context context) {
        this.context = context;
    }

    public void fetchVersionInfo(AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiRequestClient.getAllRecords(context,asyncHttpResponseHandler);

    }
}
