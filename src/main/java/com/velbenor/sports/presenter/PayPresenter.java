/*
 * Drives payment from two screens. With PreparePayActivity it asks the server for Alipay or WeChat
 * parameters for an order, passing the reply to AliPayHandler or WeixinPayHandler, whose payment
 * callback ends in openResult; confirmPayment deletes an order through PaymentConfirmHandler. With
 * BuyGoldBeanActivity it lists gold-bean packages, creates a payment order through OrderPayment
 * and pays it from balance or a third party by the stored payType. Each constructor fills
 * different fields, so each method works only with its own screen.
 */
package com.velbenor.sports.presenter;

import android.content.Context;
import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.OrderListModel;
import com.velbenor.sports.model.PayModel;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.model.info.BuyGoldInfo;
import com.velbenor.sports.views.activitys.BuyGoldBeanActivity;
import com.velbenor.sports.views.activitys.PayResultActivity;
import com.velbenor.sports.views.activitys.PreparePayActivity;

public class PayPresenter{
    PreparePayActivity activity;
    PayModel payModel;
    BuyGoldBeanActivity goldActivity;// 买金豆
    /**
     * Set only by the BuyGoldBeanActivity constructor; createOrder, payWithBalance and
     * payByThirdParty all go through it.
     */
    private OrderPayment payment;
    private int payType;

    public PayPresenter(PreparePayActivity activity){
        this.activity = activity;

        payModel = new PayModel(activity);
        orderModel = new OrderListModel(activity);
    }

    public PayPresenter(Context context, final BuyGoldBeanActivity activity) {
        this.goldActivity = activity;
        payModel = new PayModel(context);
        orderModel = new OrderListModel(context);
        payment = new OrderPayment(activity, new Runnable() {
            @Override
            public void run() {
                activity.onPaySuccess();
            }
        });
    }

    /**
     * Field initializers run before either constructor body, so callback already refers to this
     * presenter when the pay handlers read it.
     */
    PayModel.PayCallback callback = new PayCallbackImpl(this);
    OrderListModel orderModel;

    public void openResult(int state){
        Bundle args = new Bundle();
        args.putInt("key_type",state);
        // Uses activity, which only the PreparePayActivity constructor sets.
        activity.toActivity(PayResultActivity.class,args);
    }

    /**
     * 调用支付
     */
    public void pay(int type, long orderId){
        // Types other than 1 and 2 send no request.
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

    /** 可买的金豆套餐 */
    public void loadGoldBeanItems() {
        ApiRequestClient.getWithToken(goldActivity, ApiUrls.goldBeanListApi, new RequestParams(),
                new ViewResponseHandler<BuyGoldInfo>(goldActivity, BuyGoldInfo.class) {
                    @Override
                    void onResult(BuyGoldInfo result) {
                        if (result.getResultMap() != null && result.getResultMap().getList() != null) {
                            goldActivity.setGoldBeanItems(result.getResultMap().getList());
                            goldActivity.setSureEnabled(true);
                        }
                    }
                });
    }

    /** 0 余额，1 支付宝，2 微信 */
    public void setPayType(int payType) {
        this.payType = payType;
    }

    /** 为金豆套餐建支付单，建好后按支付方式付款 */
    public void createOrder(long goldBeanId) {
        payment.create("goldBean", goldBeanId, 0, new ResultListener<Long>() {
            @Override
            public void onResult(String errMsg, Long userCoinId) {
                // payType is read when the order-creation result arrives, so a setPayType call in
                // between changes the route; 0 pays from balance, anything else takes the
                // third-party path.
                if (payType == 0) {
                    goldActivity.payWithBalance(userCoinId);
                } else {
                    goldActivity.payByThirdParty(userCoinId);
                }
            }
        });
    }

    public void payWithBalance(double money, double amount, long userCoinId) {
        payment.pay(0, userCoinId);
    }

    public void payByThirdParty(int payType, long userCoinId) {
        payment.pay(payType, userCoinId);
    }

    public void confirmPayment(long orderId) {
        orderModel.deleteOrder(orderId,new PaymentConfirmHandler(PayPresenter.this));
    }
}
