/*
 * Reports whether a login token exists and wipes the stored login on logout.
 */
package com.velbenor.sports.presenter;

import android.content.Context;

import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.SessionManager;

/**
 * 当前登录状态
 */
public class UserSession {

    private Context context;

    public UserSession(Context context) {
        this.context = context;
    }

    public boolean isLogin() {
        return SessionManager.getInstance().hasToken(context);
    }

    /** 未登录去登录：清掉旧的登录信息，标记为刚退出登录 */
    public void setJustLogout() {
        AppPrefs prefs = new AppPrefs(context);
        // A null token and a user id of 0 erase the stored identity, and changeLogin true records
        // that the login has changed.
        prefs.setToken(null);
        prefs.setUserId(0);
        prefs.setChangeLogin(true);
    }
}
