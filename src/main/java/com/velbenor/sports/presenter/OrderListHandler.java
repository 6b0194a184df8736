/*
 * Handles the order list response for MyOrderPresenter: orders are set or appended in the order
 * model depending on isLoggedIn(), and the activity is then told to update with the server's
 * current time from the result map. The loading flag is raised in onStart and cleared in onFinish,
 * after the loading view is hidden.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.MyOrderInfo;
import com.velbenor.sports.model.bean.OrderInfo;

import java.util.List;

import org.apache.http.Header;

class OrderListHandler extends TextHttpResponseHandler {

    final MyOrderPresenter presenter;

    OrderListHandler(MyOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.loading = true;
        presenter.requireLogin();
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // The error view appears only when checkLogin() returns false.
        boolean success = presenter.checkLogin();
        if (!success) {
            presenter.activity.showNetErr(null);
        }
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        ApiRequestClient2<MyOrderInfo> client = new ApiRequestClient2<>();
        MyOrderInfo responseInfo = client.parseJson(s, MyOrderInfo.class);
        if (responseInfo != null && presenter.orderModel.isResponseOk(responseInfo)) {
            List<OrderInfo> orders = responseInfo.getResultMap().getPage().getResult();
            if (presenter.isLoggedIn()) {
                presenter.orderModel.setOrders(orders);
                presenter.onLoginFailure();
            }else {
                presenter.orderModel.addOrders(orders);
                // Example: appending an empty list calls onLoginSuccess(); appending five orders
                // calls onLoginFailure().
                if(orders.size() != 0){
                    presenter.onLoginFailure();
                }else {
                    presenter.onLoginSuccess();
                }
            }
            // The server time is passed on in both branches, after the list has been updated.
            presenter.activity.updateOrder(responseInfo.getResultMap().getCurrentTime());
            presenter.onLogout();
        } else {
            presenter.activity.showNetErr(responseInfo != null ? responseInfo.getErrorMsg() : null);
        }
    }

    @Override
    public void onFinish() {
        presenter.activity.hideLoadding();
        presenter.loading = false;
    }
}
