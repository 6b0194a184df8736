/*
 * Runs the WeChat step of PayPresenter.pay: the server's payment parameters for the order are
 * parsed into a WeixinPayInfo and handed to PayModel.payWithWeixin. The loading indicator shows in
 * onStart and hides in onFinish, which the library calls after success or failure.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.WeixinPayInfo;
import com.velbenor.sports.model.bean.WeixinPayResponseInfo;

import org.apache.http.Header;

class WeixinPayHandler extends TextHttpResponseHandler {

    final PayPresenter presenter;

    WeixinPayHandler(PayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.activity.showLoadding(null);
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        presenter.activity.showNetErr(null);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        ApiRequestClient2<WeixinPayResponseInfo> client = new ApiRequestClient2<>();
        WeixinPayResponseInfo info = client.parseJson(responseString,WeixinPayResponseInfo.class);
        if(presenter.payModel.isResponseOk(info)){
            WeixinPayInfo payInfo = info.getResultMap().getPage();
            presenter.payModel.payWithWeixin(payInfo);
        }else {
            // A null parse or a rejected response shows the server's error message, or null when
            // there is none.
            presenter.activity.showNetErr(info != null ? info.getErrorMsg() : null);
        }
    }

    @Override
    public void onFinish() {
        presenter.activity.hideLoadding();
    }
}
