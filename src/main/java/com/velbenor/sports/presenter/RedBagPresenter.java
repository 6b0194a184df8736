/*
 * Checks the entered red-packet amount, creates a red-packet pay order for the topic taken from
 * the intent, and pays it. Once it is paid, the order id and the entered text go back to the
 * activity through returnResult.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.views.activitys.RedBagActivity;

/**
 * 发诚意红包：按金额建红包支付单并付款，付好后把红包交回约运动
 */
public class RedBagPresenter {

    private RedBagActivity activity;

    public RedBagPresenter(RedBagActivity activity) {
        this.activity = activity;
    }

    public void pay(final String money, final int payType) {
        final double amount;
        try {
            // Text such as "abc" or an empty string fails here and shows the prompt.
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            activity.showMsg("请输入红包金额");
            return;
        }
        // Zero and negative amounts, such as "0" or "-5", get the same prompt.
        if (amount <= 0) {
            activity.showMsg("请输入红包金额");
            return;
        }
        // A one-element array, so the onPaid Runnable, built before the order exists, can read the
        // id filled in later.
        final long[] packageId = new long[1];
        final OrderPayment payment = new OrderPayment(activity, new Runnable() {
            @Override
            public void run() {
                // Returns the original text, not the parsed amount.
                activity.returnResult(packageId[0], money);
            }
        });
        // 红包发在哪个约运动(key_topic_ic)
        payment.create("redPackage", activity.getIntent().getLongExtra("key_topic_ic", 0), amount, new ResultListener<Long>() {
            @Override
            public void onResult(String errMsg, Long orderId) {
                // Stored before paying so that onPaid can read it.
                packageId[0] = orderId;
                payment.pay(payType, orderId);
            }
        });
    }
}
