/*
 * Buys equipment in two steps. createOrder posts the equipment, the duration code and the pay type
 * set earlier, then passes the returned order id to the activity. pay completes the order through
 * OrderPayment, whose Runnable forwards to the activity's onPaySuccess.
 */
package com.velbenor.sports.presenter;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.ResultMap;
import com.velbenor.sports.views.activitys.BuyShoeForUserActivity;

/**
 * 购买装备：按装备和时长（1、7、21 天为 1、2、3）下单，再用支付宝/微信付款
 */
public class ShoePayPresenter {

    private Context context;
    private BuyShoeForUserActivity activity;
    private OrderPayment payment;
    /**
     * Must be set through setPayType before createOrder; if it is never set, 0 is sent.
     */
    private int payType;

    public ShoePayPresenter(Context context, BuyShoeForUserActivity activity) {
        this.context = context;
        this.activity = activity;
        this.payment = new OrderPayment(activity, new Runnable() {
            @Override
            public void run() {
                ShoePayPresenter.this.activity.onPaySuccess();
            }
        });
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void createOrder(long equipmentId, int duration) {
        RequestParams params = new RequestParams();
        params.put("equipmentId", Long.toString(equipmentId));
        // duration is the code from the class comment (1, 2 or 3), not a count of days.
        params.put("duration", Integer.toString(duration));
        params.put("payType", Integer.toString(payType));
        ApiRequestClient.postWithToken(context, ApiUrls.buyEquipmentApi, params,
                new ViewResponseHandler<ResultMap>(activity, ResultMap.class) {
                    @Override
                    void onResult(ResultMap result) {
                        Object orderId = result.getResultMap() == null ? null : result.getResultMap().get("orderId");
                        // Any numeric type is accepted, so a Double 17.0 gives order 17.
                        if (orderId instanceof Number) {
                            activity.pay(((Number) orderId).longValue());
                        } else {
                            // A missing or non-numeric order id goes to the handler's own error
                            // path with a null message.
                            onError(null);
                        }
                    }
                });
    }

    public void pay(int payType, long orderId) {
        // Uses the pay type passed to this method, not the field, so the caller chooses it again
        // here.
        payment.pay(payType, orderId);
    }
}
