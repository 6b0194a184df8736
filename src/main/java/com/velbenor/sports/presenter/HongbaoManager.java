/*
 * Makes sure the signup red packet on the home page appears only once per user, and loads the
 * user's data for the home fragment. The "shown" flag is kept in a private SharedPreferences file,
 * with one boolean per user id. onHongbaoShown records the flag first and then loads the user.
 */
package com.velbenor.sports.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.views.fragments.MainFragment;

/**
 * 首页：注册红包每个用户只弹一次；取用户的钱包、利率和跑量
 */
public class HongbaoManager {

    static final String PREFS = "hongbao";

    private MainFragment fragment;

    public HongbaoManager(MainFragment fragment) {
        this.fragment = fragment;
    }

    /** 当前用户的红包弹过没有 */
    static boolean isShown(Context context) {
        // An unknown key reads as false, so a user who has never seen it, or just switched
        // accounts, gets the packet.
        return prefs(context).getBoolean(key(context), false);
    }

    static void markShown(Context context) {
        // apply() writes in the background, but later reads in the same process already see the
        // new value.
        prefs(context).edit().putBoolean(key(context), true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(Context context) {
        // Including the user id gives each account on the device its own flag.
        return "shown_" + SessionManager.getInstance().getUserId(context);
    }

    public boolean shouldShowHongbao() {
        return !isShown(fragment.getActivity());
    }

    /** 红包弹出时也取一次用户，其他界面(提升利率、分享)要用 */
    public void onHongbaoShown() {
        markShown(fragment.getActivity());
        loadUserInfo();
    }

    public void loadUserInfo() {
        // The result is passed to the fragment as is, including when errMsg is set.
        UserLoader.load(fragment, false, new ResultListener<User>() {
            @Override
            public void onResult(String errMsg, User user) {
                fragment.updateUserInfo(user);
            }
        });
    }
}
