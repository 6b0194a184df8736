/*
 * Wraps the mobile-number account calls: each method passes its arguments to ApiRequestClient,
 * either through a named helper or as RequestParams sent to an ApiUrls endpoint. The server's
 * reply reaches the caller only through the AsyncHttpResponseHandler it passes in. No state is
 * kept beyond the Context from BaseModel, so nothing here orders the calls; getting a code before
 * the call that sends it back is left to the caller.
 */
package com.velbenor.sports.model;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;

/**
 * 手机号帐号：验证码、注册、找回与修改密码、绑定手机、交易密码
 */
public class AccountModel extends BaseModel {

    public AccountModel(Context context) {
        super(context);
    }

    /**
     * 发送验证码，type：1 注册，2 找回密码，3 绑定新手机，4 验证已绑定的手机
     */
    public void changeStatus(String mobile, int type, AsyncHttpResponseHandler handler) {
        // type is forwarded unchanged; the 1 to 4 meanings above are not checked here, so any int
        // reaches the server.
        ApiRequestClient.sendSmsCode(context, mobile, type, handler);
    }

    public void registerAccount(String mobile, String password, String code, String logo,
            String nickname, String sex, String inviteCode, AsyncHttpResponseHandler handler) {
        ApiRequestClient.registerByThirdParty(context, mobile, password, code, logo, nickname, sex,
                inviteCode, handler);
    }

    public void register(String mobile, String password, String code,
            AsyncHttpResponseHandler handler) {
        // Sends mobile, password and code through ApiRequestClient.loginByMobile rather than a
        // separate register call.
        ApiRequestClient.loginByMobile(context, mobile, password, code, handler);
    }

    public void verifyCode(String mobile, String code, String type,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("code", code);
        // type is a String here, unlike the int taken by changeStatus, and is sent as given.
        params.put("type", type);
        ApiRequestClient.getWithToken(context, ApiUrls.verifyCodeApi, params, handler);
    }

    public void changePassword(String mobile, String password, String newPassword,
            AsyncHttpResponseHandler handler) {
        ApiRequestClient.changePassword(context, mobile, password, newPassword, handler);
    }

    public void resetPassword(String mobile, String code, String newPassword,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("code", code);
        // This call carries the SMS code instead of the old password that changePassword sends;
        // the new password goes under the key newpwd.
        params.put("newpwd", newPassword);
        ApiRequestClient.postWithToken(context, ApiUrls.resetPwdApi, params, handler);
    }

    /**
     * 绑定或更换手机号；password 不为空时同时设置登录密码
     */
    public void bindMobile(String mobile, String code, String password,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("code", code);
        // A null or empty password leaves the pwd field out entirely, so only mobile and code are
        // posted.
        if (!TextUtils.isEmpty(password)) {
            params.put("pwd", password);
        }
        ApiRequestClient.postWithToken(context, ApiUrls.bindMobileApi, params, handler);
    }

    public void setPayPassword(String payPassword, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("payPwd", payPassword);
        ApiRequestClient.postWithToken(context, ApiUrls.payPwdApi, params, handler);
    }
}
