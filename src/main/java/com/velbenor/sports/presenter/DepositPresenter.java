/*
 * Pays the deposit for a posted sport meetup through OrderPayment. Its completion Runnable tells
 * the post screen that posting succeeded. The screen supplies the topic id through loadDeposit or
 * submitPay, and also sets the state and the pay type. pay and submitPay then create and pay a
 * "deposit" order.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.views.activitys.YueSportPostActivity;

/**
 * 约运动押金：发布后为约运动付押金（余额 3 或支付宝/微信），付好即发布成功
 */
public class DepositPresenter {

    /**
     * Pay type code for the wallet balance. It is the default and replaces a pay type of 0 in
     * submitPay.
     */
    private static final int BALANCE = 3;

    private YueSportPostActivity activity;
    private OrderPayment payment;
    private int state;
    private long topicId;
    private int payType = BALANCE;

    public DepositPresenter(YueSportPostActivity activity) {
        this.activity = activity;
        this.payment = new OrderPayment(activity, new Runnable() {
            @Override
            public void run() {
                DepositPresenter.this.activity.onPostSucceeded();
            }
        });
    }

    /** 0 为待付押金 */
    public void setState(int state) {
        this.state = state;
    }

    /** 选好的支付方式 */
    public void setPayType(int payType) {
        this.payType = payType;
    }

    /** 刷新钱包余额，余额支付时用 */
    public void loadData() {
        // The loaded user is not used by this listener.
        UserLoader.load(activity, false, new ResultListener<User>() {
            @Override
            public void onResult(String errMsg, User user) {
            }
        });
    }

    /** 要付押金的约运动 */
    public void loadDeposit(long topicId) {
        this.topicId = topicId;
    }

    public void pay() {
        submitPay(payType, topicId);
    }

    public void submitPay(int payType, long topicId) {
        // Without a posted topic id there is nothing to pay for, so the user is told to post
        // first.
        if (topicId <= 0) {
            activity.showToast("请先完成约运动的发布");
            return;
        }
        // Any state other than 0 returns silently, without paying.
        if (state != 0) {
            return;
        }
        this.payType = payType == 0 ? BALANCE : payType;
        this.topicId = topicId;
        payment.createAndPay("deposit", topicId, 0, this.payType);
    }
}
