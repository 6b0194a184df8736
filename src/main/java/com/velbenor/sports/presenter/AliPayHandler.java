/*
 * Runs the Alipay step of PayPresenter.pay: the server returns a payment string for the order,
 * which goes to PayModel.payWithAlipay with the presenter's PayCallbackImpl, and that callback
 * ends in the result screen. A loading indicator is shown in onStart and hidden in onFinish, which
 * the library calls after either outcome.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.GetAliPayResponseInfo;

import org.apache.http.Header;

class AliPayHandler extends TextHttpResponseHandler {

    final PayPresenter presenter;

    AliPayHandler(PayPresenter presenter) {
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
    public void onSuccess(int i, Header[] headers, String s) {
        ApiRequestClient2<GetAliPayResponseInfo> c = new ApiRequestClient2<>();
        GetAliPayResponseInfo info = c.parseJson(s,GetAliPayResponseInfo.class);
        if(presenter.payModel.isResponseOk(info)){
            String payString = info.getResultMap().getPage();
            presenter.payModel.payWithAlipay(payString,presenter.callback);
        }else {
            // The null check covers a body that could not be parsed; showNetErr then gets null
            // instead of a server message.
            presenter.activity.showNetErr(info != null ? info.getErrorMsg() : null);
        }
    }

    @Override
    public void onFinish() {
        presenter.activity.hideLoadding();
    }
}
