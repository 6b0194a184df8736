/*
 * Asks the server for version information through ApiRequestClient.checkVersion with the model's
 * context; the reply goes straight to the caller's handler and nothing is kept here.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;

/**
 * 版本更新检查
 */
public class UpdateModel extends BaseModel {

    public UpdateModel(Context context) {
        super(context);
    }

    public void checkUpdate(AsyncHttpResponseHandler handler) {
        ApiRequestClient.checkVersion(context, handler);
    }
}
