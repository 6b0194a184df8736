/*
 * Adds a user to the blacklist by posting the user id, as a decimal string, to the blacklist
 * endpoint; the result arrives through the caller's handler.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;

/**
 * 黑名单
 */
public class BlackListModel extends BaseModel {

    public BlackListModel(Context context) {
        super(context);
    }

    public void addToBlackList(long userId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", Long.toString(userId));
        ApiRequestClient.postWithToken(context, ApiUrls.addBlackListApi, params, handler);
    }
}
