/*
 * Gets the payment parameters for an order from the server, then completes neither kind of payment
 * on the device. For Alipay, the caller requests the parameters, parses them, and passes the
 * signed string to payWithAlipay, which logs it and reports onPending. No method in this class
 * calls onSuccess or onFailure. The WeChat path only shows a toast, so the final result always has
 * to come from the server.
 */
package com.velbenor.sports.model;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.bean.WeixinPayInfo;
import com.velbenor.sports.model.info.BaseInfo;

/**
 * 订单支付：向服务端取支付参数。本应用未集成支付宝/微信的支付SDK，
 * 支付不在本机完成，结果以服务端确认为准。
 */
public class PayModel extends BaseModel {

    public interface PayCallback {
        void onSuccess();

        void onFailure();

        /** 支付结果待确认 */
        void onPending();
    }

    public PayModel(Context context) {
        super(context);
    }

    public boolean isResponseOk(BaseInfo info) {
        return isSucceed(info);
    }

    /** 支付宝的订单签名串 */
    public void requestAlipayParams(long orderId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("orderId", Long.toString(orderId));
        // Both parameter requests post only orderId; they differ in the URL alone.
        ApiRequestClient.postWithToken(context, ApiUrls.alipayParamsApi, params, handler);
    }

    /** 微信支付的预支付参数 */
    public void requestWeixinParams(long orderId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("orderId", Long.toString(orderId));
        ApiRequestClient.postWithToken(context, ApiUrls.weixinPayParamsApi, params, handler);
    }

    /** 没有支付宝SDK：不在本机付款，结果待服务端确认 */
    public void payWithAlipay(String payString, PayCallback callback) {
        AppLog.info("alipay order: " + payString);
        // Reports pending at once, in the same call and on the caller's thread, without waiting
        // for any outcome.
        callback.onPending();
    }

    /** 没有微信SDK：无法调起微信支付 */
    public void payWithWeixin(WeixinPayInfo payInfo) {
        // Shows only a short toast. There is no callback, so the caller gets no result from this
        // path.
        Toast.makeText(context, "未安装微信支付", Toast.LENGTH_SHORT).show();
    }
}
