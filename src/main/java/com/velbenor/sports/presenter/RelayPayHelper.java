/*
 * Creates a relay order for a partner and pays it. Balance payment starts as soon as the order id
 * arrives, and other pay types go back to the activity with the order id. The pay type given to
 * createOrder is kept in a field, and pay uses it later; the Runnable given to OrderPayment
 * forwards to the activity's onRelaySuccess.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.views.activitys.RelayMemberActivity;

/**
 * 接力跑接棒：为被接棒的队员建支付单，余额直接付，在线支付交给界面确认后付款
 */
public class RelayPayHelper {

    /**
     * Pay type value that createOrder's type is compared with to pick direct balance payment.
     */
    private static final int BALANCE = 3;

    private RelayMemberActivity activity;
    private OrderPayment payment;
    private int payType;

    public RelayPayHelper(RelayMemberActivity activity) {
        this.activity = activity;
        this.payment = new OrderPayment(activity, new Runnable() {
            @Override
            public void run() {
                RelayPayHelper.this.activity.onRelaySuccess();
            }
        });
    }

    public void createOrder(long partnerId, int payType) {
        this.payType = payType;
        payment.create("relay", partnerId, 0, new ResultListener<Long>() {
            @Override
            public void onResult(String errMsg, Long orderId) {
                // Reads the field, so a second createOrder before this response arrives changes
                // which branch runs.
                if (RelayPayHelper.this.payType == BALANCE) {
                    payment.pay(BALANCE, orderId);
                } else {
                    activity.payRelay(orderId);
                }
            }
        });
    }

    /** 在线支付接棒费用 */
    public void pay(double amount, double payAmount, long orderId) {
        payment.pay(payType, orderId);
    }
}
