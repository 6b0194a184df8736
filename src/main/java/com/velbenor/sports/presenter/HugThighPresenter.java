/*
 * Handles one application to follow a chosen user, then pays its commission either from the wallet
 * balance or online. Every payment call goes through one OrderPayment, tagged with the same
 * business name, and its success callback tells the activity. Online payment takes two steps:
 * payOnline creates the order and gives its id to the activity, then the activity calls pay with
 * the chosen method.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.model.info.HugThighApplyInfo;
import com.velbenor.sports.views.activitys.HugThighApplyActivity;

/**
 * 抱大腿：申请抱某条大腿（10 分钟内付款），用余额或在线支付佣金
 */
public class HugThighPresenter {

    private static final String BUSINESS = "hugThigh";

    private HugThighApplyActivity activity;
    private OrderPayment payment;

    public HugThighPresenter(HugThighApplyActivity activity) {
        this.activity = activity;
        // The callback runs after any successful payment; it names the outer class because the
        // Runnable is an anonymous class.
        this.payment = new OrderPayment(activity, new Runnable() {
            @Override
            public void run() {
                HugThighPresenter.this.activity.onPaySuccess();
            }
        });
    }

    /** 申请抱大腿，得到申请单、钱包余额和服务器时间 */
    public void loadApplyInfo(long thighId) {
        RequestParams params = new RequestParams();
        params.put("thighId", Long.toString(thighId));
        ApiRequestClient.postWithToken(activity, ApiUrls.hugThighApplyApi, params,
                new ViewResponseHandler<HugThighApplyInfo>(activity, HugThighApplyInfo.class) {
                    @Override
                    void onResult(HugThighApplyInfo result) {
                        activity.showApplyInfo(result.getResultMap());
                    }
                });
    }

    /** 余额支付 */
    public void payWithBalance(long hugThighId) {
        // Creates the order and pays it in one call, with the fixed arguments 0 and 3.
        payment.createAndPay(BUSINESS, hugThighId, 0, 3);
    }

    /** 在线支付：先建支付单，界面再按选中的方式付款 */
    public void payOnline(double amount, double payAmount, long hugThighId) {
        // The order uses payAmount. The activity receives the new order id and must then call pay
        // with it.
        payment.create(BUSINESS, hugThighId, payAmount, new ResultListener<Long>() {
            @Override
            public void onResult(String errMsg, Long orderId) {
                activity.requestPayment(orderId);
            }
        });
    }

    public void pay(int payType, long orderId) {
        payment.pay(payType, orderId);
    }
}
