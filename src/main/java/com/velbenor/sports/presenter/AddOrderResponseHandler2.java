/*
 * Handles the response to an order request started from ActivityDetailPresenter. It shows the
 * activity's loading indicator while the request runs and parses the body into an
 * AddOrderResponseInfo. It then either reports an error or passes the returned OrderInfo to
 * presenter.openPayment. onFinish hides the indicator after success and failure alike.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.bean.AddOrderResponseInfo;
import com.velbenor.sports.model.bean.OrderInfo;

import org.apache.http.Header;

/**
 * 获得Order详情处理
 */
class AddOrderResponseHandler2 extends TextHttpResponseHandler {

    final ActivityDetailPresenter presenter;

    AddOrderResponseHandler2(ActivityDetailPresenter presenter){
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
        ApiRequestClient2<AddOrderResponseInfo> client =
                new ApiRequestClient2<>();
        AddOrderResponseInfo result = client.parseJson(s, AddOrderResponseInfo.class);

        AppLog.error(s);
        // A null parse result is shown as a generic network error with no message.
        if(result == null){
            presenter.activity.showNetErr(null);
        }else if("error".equals(result.getCode())){
            presenter.activity.showNetErr(result.getErrorMsg());
        }else{
            // Any code other than "error" counts as success, and the page is cast to OrderInfo, so
            // a page of another type throws ClassCastException here.
            OrderInfo orderInfo =(OrderInfo) result.getResultMap().getPage();
            presenter.openPayment(orderInfo);
        }

    }

    @Override
    public void onFinish() {
        presenter.activity.hideLoadding();
    }

}
