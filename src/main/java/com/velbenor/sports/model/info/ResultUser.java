/*
 * Login reply holding the user page, a token and loginstate. The token arrives separately from the
 * user object, so callers must combine them themselves.
 */
package com.velbenor.sports.model.info;

/**
 * 登录返回的数据：用户、令牌，loginstate 为 1 表示第三方帐号首次登录（需补全注册）
 */
public class ResultUser {

    private LoginInfo.User page;
    private String token;
    private int loginstate;

    public LoginInfo.User getPage() {
        return page;
    }

    public String getToken() {
        return token;
    }

    public int getLoginstate() {
        return loginstate;
    }
}
