/*
 * Wraps the login, third-party login, logout and client-id requests, and keeps the account, token
 * and chat password in AppPrefs. A caller sends a login request and parses the JSON reply with
 * parseLoginInfo. It then checks isSuccess, and on success calls saveMember and saveLoginAccount.
 * setLoginState clears the stored credentials. The client id saved by postClientId goes with both
 * kinds of login request.
 */
package com.velbenor.sports.model;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.info.LoginInfo;

/**
 * 登录、第三方登录、退出，保存登录的帐号与令牌
 */
public class LoginModel extends BaseModel {

    private AppPrefs prefs;

    public LoginModel(Context context) {
        super(context);
        // One AppPrefs instance per model; every method reads and writes through it.
        prefs = new AppPrefs(context);
    }

    public void login(String userName, String password, AsyncHttpResponseHandler handler) {
        // Sends whatever client id AppPrefs holds at this moment, so a postClientId made earlier
        // is included.
        ApiRequestClient.loginByUserName(context, userName, password, prefs.getClientId(), handler);
    }

    /**
     * 第三方登录：平台用户首次登录时服务器为其建帐号
     */
    public void register(String uId, String unId, String regSource, String alias, String sex,
            String logo, String city, AsyncHttpResponseHandler handler) {
        ApiRequestClient.loginByThirdParty(context, uId, unId, regSource, alias, sex, logo, city,
                prefs.getClientId(), handler);
    }

    public void logout(AsyncHttpResponseHandler handler) {
        // The request carries an empty parameter set. Nothing stored locally is cleared here; that
        // is done by setLoginState.
        ApiRequestClient.getWithToken(context, ApiUrls.logoutApi, new RequestParams(), handler);
    }

    public void postClientId(String clientId, AsyncHttpResponseHandler handler) {
        // The id is always saved locally first, even when it is not sent.
        prefs.setClientId(clientId);
        // The id goes to the server only when a token is stored, that is, after saveMember. With
        // no token the handler is never called, so a caller must not wait on it.
        if (!TextUtils.isEmpty(prefs.getToken())) {
            ApiRequestClient.bindClientId(context, clientId, handler);
        }
    }

    public LoginInfo parseLoginInfo(String json) {
        return new ApiRequestClient2<LoginInfo>().parseJson(json, LoginInfo.class);
    }

    public LoginInfo parseLogin(String json) {
        return parseLoginInfo(json);
    }

    public boolean isSuccess(LoginInfo info) {
        // Three conditions must all hold: the base check, a non-null result map, and a non-null
        // page inside it. A reply that passes isSucceed but has no page counts as a failure.
        return isSucceed(info) && info.getResultMap() != null && info.getResultMap().getPage() != null;
    }

    /**
     * 保存登录的会员，令牌与聊天密码
     */
    public void saveMember(MemberInfo member) {
        prefs.setToken(member.getToken());
        prefs.setPassword(member.getUserPwd());
        // The token and chat password go to AppPrefs, and the full member goes to the
        // SessionManager singleton.
        SessionManager.getInstance().saveMember(context, member);
    }

    public void saveLoginAccount(String account, String loginType) {
        prefs.setAccount(account);
        prefs.setLoginType(loginType);
    }

    public void saveAccount(String account, String loginType) {
        saveLoginAccount(account, loginType);
    }

    /**
     * 退出登录：清除令牌与当前会员
     */
    public void setLoginState(boolean changeLogin) {
        // Token and password are set to null and the user id to 0. The saved account and login
        // type are kept, so getLastAccount still works after logout.
        prefs.setToken(null);
        prefs.setPassword(null);
        prefs.setUserId(0);
        prefs.setChangeLogin(changeLogin);
    }

    public String getToken() {
        return prefs.getToken();
    }

    public String getAccount() {
        return prefs.getAccount();
    }

    /**
     * 上次用手机号登录的帐号，用于登录界面自动填写
     */
    public String getLastAccount() {
        // Returns the account only when the saved login type equals the text_mobile string
        // resource. For example, a third-party login type, or no type at all, gives null and
        // nothing is pre-filled.
        return context.getString(R.string.text_mobile).equals(prefs.getLoginType()) ? prefs.getAccount() : null;
    }

    public String getLoginType() {
        return prefs.getLoginType();
    }
}
