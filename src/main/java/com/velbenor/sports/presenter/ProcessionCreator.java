/*
 * Creates a relay team and, when the server returns a fee order, routes that order to balance or
 * channel payment. createProcession posts the team data. The activity is then told the team was
 * created or asked to pay, and it calls back into payWithBalance or payWithChannel. Both go
 * through one OrderPayment that ends in onPaySuccess.
 */
package com.velbenor.sports.presenter;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.ResultMap;
import com.velbenor.sports.views.activitys.CreateProcessionActivity;

/**
 * 创建接力战队：提交队名和队徽，服务端返回报名费的支付单，再用余额（payType 0）或支付宝/微信付款
 */
public class ProcessionCreator {

    private Context context;
    private CreateProcessionActivity activity;
    private OrderPayment payment;
    /**
     * Picks the payment branch in createProcession's response, so it must be set before
     * createProcession is called.
     */
    private int payType;

    public ProcessionCreator(Context context, CreateProcessionActivity activity) {
        this.context = context;
        this.activity = activity;
        this.payment = new OrderPayment(activity, new Runnable() {
            @Override
            public void run() {
                ProcessionCreator.this.activity.onPaySuccess();
            }
        });
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void createProcession(long activityId, String name, String badgeUrl) {
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        // The team name is trimmed and must not be null.
        params.put("name", name.trim());
        params.put("logo", badgeUrl);
        ApiRequestClient.postWithToken(context, ApiUrls.createRelayTeamApi, params,
                new ViewResponseHandler<ResultMap>(activity, ResultMap.class) {
                    @Override
                    void onResult(ResultMap result) {
                        Object orderId = result.getResultMap() == null ? null : result.getResultMap().get("orderId");
                        // No order id means no fee is due, so the creation is reported as done
                        // without payment.
                        if (!(orderId instanceof Number)) {
                            activity.onCreateSucceeded();
                        } else if (payType == 0) {
                            activity.payWithBalance(((Number) orderId).longValue());
                        } else {
                            activity.payWithChannel(((Number) orderId).longValue());
                        }
                    }
                });
    }

    /** 余额支付报名费 */
    public void payWithBalance(double fee, double payAmount, long orderId) {
        // payType 0 takes OrderPayment's account-payment route.
        payment.pay(0, orderId);
    }

    public void payWithChannel(int payType, long orderId) {
        payment.pay(payType, orderId);
    }
}
