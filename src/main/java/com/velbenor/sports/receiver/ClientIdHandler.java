/*
 * Receives the server's reply after the push client id is posted and only logs the outcome. A
 * transport failure and a reply that LoginModel.isSucceed rejects both log the same error text, so
 * the log alone cannot tell them apart.
 */
package com.velbenor.sports.receiver;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.LoginModel;
import com.velbenor.sports.model.info.BaseInfo;

import org.apache.http.Header;

class ClientIdHandler extends TextHttpResponseHandler {
    final GetuiReceiver receiver;
    final LoginModel api;

    ClientIdHandler(GetuiReceiver receiver, LoginModel api) {
        this.receiver = receiver;
        this.api = api;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable
            throwable) {
        AppLog.error("post clientId fail!");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        // The raw text is parsed into BaseInfo by ApiRequestClient2 before LoginModel judges it.
        BaseInfo baseInfo = new ApiRequestClient2<BaseInfo>().parseJson(response,
                BaseInfo.class);
        if (api.isSucceed(baseInfo)) {
            AppLog.info("post clientId succeed!");
        } else {
            AppLog.error("post clientId fail!");
        }
    }
}
