/*
 * Submits a shop order with its chosen pay type and, for online pay types, hands the order on for
 * payment through OrderPayment. submitOrder posts orderId, orderType and payType. On success a
 * gold-bean order (payType 0) is finished; otherwise the activity is asked to start payment, which
 * ends in pay. A completed online payment reaches the activity through onPaySuccess.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.activitys.PayOrderActivity;

/**
 * 商城订单支付：payType 0 为金豆，直接付；1 支付宝、2 微信先确认订单再付款
 */
public class PayHelper {

    private PayOrderActivity activity;
    private OrderPayment payment;
    /**
     * submitOrder sends both values, so they must be set first; they default to 0.
     */
    private int payType;
    private int orderType;

    public PayHelper(PayOrderActivity activity) {
        this.activity = activity;
        this.payment = new OrderPayment(activity, new Runnable() {
            @Override
            public void run() {
                PayHelper.this.activity.onPaySuccess();
            }
        });
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /** 确认订单的支付方式，金豆支付在服务端完成，否则转去在线支付 */
    public void submitOrder(final long orderId) {
        RequestParams params = new RequestParams();
        params.put("orderId", Long.toString(orderId));
        params.put("orderType", Integer.toString(orderType));
        params.put("payType", Integer.toString(payType));
        ApiRequestClient.postWithToken(activity, ApiUrls.submitGoodsOrderApi, params,
                new ViewResponseHandler<BaseInfo>(activity, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        // Reads the field when the response arrives, so changing payType during
                        // the request changes this branch.
                        if (payType == 0) {
                            activity.onBuySuccess();
                        } else {
                            activity.submitPayment(orderId);
                        }
                    }
                });
    }

    /**
     * Uses its own payType argument, not the field.
     */
    public void pay(int payType, long orderId) {
        payment.pay(payType, orderId);
    }
}
