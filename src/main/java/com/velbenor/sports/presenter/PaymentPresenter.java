package com.velbenor.sports.presenter;

import com.velbenor.sports.views.BaseView;

/**
 * 为一笔业务(充值、约运动押金...)建支付单并按支付方式付款，付好后执行 onPaid
 */
public class PaymentPresenter {

    private final OrderPayment payment;

    public PaymentPresenter(BaseView view, Runnable onPaid) {
        this.payment = new OrderPayment(view, onPaid);
    }

    /**
     * @param business   业务类型
     * @param businessId 业务对象，没有时为0
     * @param amount     金额，为0时由服务端定价
     * @param payType    1 支付宝，2 微信，其它为余额
     */
    public void pay(String business, long businessId, double amount, int payType) {
        // Each call creates a new payment order first, so calling twice makes two orders.
        payment.createAndPay(business, businessId, amount, payType);
    }
}
