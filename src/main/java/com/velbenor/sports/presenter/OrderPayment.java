/*
 * Creates server-side pay orders for a business item and pays them by one of three routes. create
 * posts the business, its id and the amount, then passes the returned order id to a listener. pay
 * either fetches Alipay or WeChat parameters through PayModel or posts an account payment
 * directly. The Alipay result comes back through the shared callback field, and the account route
 * runs onPaid straight from its response; both end in the onPaid action supplied by the owner.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.PayModel;
import com.velbenor.sports.model.bean.GetAliPayResponseInfo;
import com.velbenor.sports.model.bean.ResultMap;
import com.velbenor.sports.model.bean.WeixinPayResponseInfo;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.BaseView;

/**
 * 二代界面的支付：payType 1 为支付宝、2 为微信（本应用没有支付SDK，只向服务端取支付参数，
 * 结果待服务端确认），其他为账户内支付（余额、金豆），成功后执行 onPaid
 */
class OrderPayment {

    static final int ALIPAY = 1;
    static final int WEIXIN = 2;

    /**
     * Supplies the context for requests and receives messages and the default response handling.
     */
    private final BaseView view;
    private final PayModel payModel;
    private final Runnable onPaid;

    OrderPayment(BaseView view, Runnable onPaid) {
        this.view = view;
        this.payModel = new PayModel(view.getContext());
        this.onPaid = onPaid;
    }

    /** 为一笔业务建支付单（business 为业务类型，businessId 为业务对象，amount 为 0 时由服务端定价），建好后交出单号 */
    void create(String business, long businessId, double amount, final ResultListener<Long> created) {
        RequestParams params = new RequestParams();
        params.put("business", business);
        params.put("businessId", Long.toString(businessId));
        // Double.toString gives forms such as "0.0" or "25.5".
        params.put("amount", Double.toString(amount));
        ApiRequestClient.postWithToken(view.getContext(), ApiUrls.createPayOrderApi, params,
                new ViewResponseHandler<ResultMap>(view, ResultMap.class) {
                    @Override
                    void onResult(ResultMap result) {
                        Object orderId = result.getResultMap() == null ? null : result.getResultMap().get("orderId");
                        // JSON numbers may be parsed as Integer, Long or Double, so any Number is
                        // accepted and narrowed with longValue. A missing result map or a missing
                        // id goes to onError instead.
                        if (orderId instanceof Number) {
                            created.onResult(null, ((Number) orderId).longValue());
                        } else {
                            onError(null);
                        }
                    }
                });
    }

    /** 建支付单后马上按 payType 支付 */
    void createAndPay(String business, long businessId, double amount, final int payType) {
        // pay runs only after create has delivered an order id; a failed create never reaches it.
        create(business, businessId, amount, new ResultListener<Long>() {
            @Override
            public void onResult(String errMsg, Long orderId) {
                pay(payType, orderId);
            }
        });
    }

    /** 支付已有的支付单 */
    void pay(int payType, long orderId) {
        if (payType == ALIPAY) {
            payModel.requestAlipayParams(orderId, new ViewResponseHandler<GetAliPayResponseInfo>(view,
                    GetAliPayResponseInfo.class) {
                @Override
                void onResult(GetAliPayResponseInfo result) {
                    // The Alipay outcome is reported through the callback field below.
                    payModel.payWithAlipay(result.getResultMap().getPage(), callback);
                }
            });
        } else if (payType == WEIXIN) {
            payModel.requestWeixinParams(orderId, new ViewResponseHandler<WeixinPayResponseInfo>(view,
                    WeixinPayResponseInfo.class) {
                @Override
                void onResult(WeixinPayResponseInfo result) {
                    // No callback is passed on this route, so this class does not run onPaid for
                    // WeChat payments.
                    payModel.payWithWeixin(result.getResultMap().getPage());
                }
            });
        } else {
            // Any payType other than 1 or 2, including 0, is sent unchanged to the account-payment
            // API.
            RequestParams params = new RequestParams();
            params.put("orderId", Long.toString(orderId));
            params.put("payType", Integer.toString(payType));
            ApiRequestClient.postWithToken(view.getContext(), ApiUrls.accountPayApi, params,
                    new ViewResponseHandler<BaseInfo>(view, BaseInfo.class) {
                        @Override
                        void onResult(BaseInfo result) {
                            onPaid.run();
                        }
                    });
        }
    }

    /**
     * A single instance shared by every Alipay payment started from this object.
     */
    private final PayModel.PayCallback callback = new PayModel.PayCallback() {
        @Override
        public void onSuccess() {
            onPaid.run();
        }

        @Override
        public void onFailure() {
            view.showMsg("支付失败，请稍候再试！");
        }

        @Override
        public void onPending() {
            view.showMsg("支付结果待确认");
        }
    };
}
