package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.model.OrderListModel;
import com.velbenor.sports.model.PayModel;
import com.velbenor.sports.views.activitys.PayResultActivity;
import com.velbenor.sports.views.activitys.PreparePayActivity;

public class PayPresenter{
    PreparePayActivity activity;
    PayModel payModel;

    public PayPresenter(PreparePayActivity activity){
        this.activity = activity;

        payModel = new PayModel(activity);
        orderModel = new OrderListModel(activity);
    }

    PayModel.PayCallback callback = new PayCallbackImpl(this);
    OrderListModel orderModel;

    public void openResult(int state){
        Bundle args = new Bundle();
        args.putInt("key_type",state);
        activity.toActivity(PayResultActivity.class,args);
    }

    /**
     * 调用支付
     */
    public void pay(int type, long orderId){
        switch (type) {
            case 1:
                payModel.requestAlipayParams(orderId,new AliPayHandler(PayPresenter.this));
                break;
            case 2:
                payModel.requestWeixinParams(orderId,new WeixinPayHandler(PayPresenter.this));
                break;
            default:
                break;
        }
    }

    public void confirmPayment(long orderId) {
        orderModel.deleteOrder(orderId,new PaymentConfirmHandler(PayPresenter.this));
    }
}
