/*
 * Handles the reply to confirmPayment's deletion request: an accepted BaseInfo makes
 * PreparePayActivity cancel the order, otherwise the server error, or null, goes to showNetErr.
 * The loading view spans onStart to onFinish, and a transport failure also shows the network
 * error.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.info.BaseInfo;

import org.apache.http.Header;

class PaymentConfirmHandler extends TextHttpResponseHandler {

    final PayPresenter presenter;

    PaymentConfirmHandler(PayPresenter presenter) {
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
        ApiRequestClient2<BaseInfo> client = new ApiRequestClient2<>();
        BaseInfo info = client.parseJson(s, BaseInfo.class);
        if(presenter.orderModel.isResponseOk(info)){
            presenter.activity.cancelOrder();
        }else {
            presenter.activity.showNetErr(info != null ? info.getErrorMsg() : null);
        }
    }

    @Override
    public void onFinish() {
        presenter.activity.hideLoadding();
    }
}
