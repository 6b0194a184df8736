/*
 * Checks the old payment password, the first step of changing it, by delegating to
 * PayPasswordPresenter.checkPayPassword with two callbacks.
 */
package com.velbenor.sports.presenter;

import androidx.fragment.app.FragmentActivity;

import com.velbenor.sports.views.fragments.UpdatePayPasswordFragment;

/**
 * 修改交易密码第一步：核对原交易密码
 */
public class UpdatePayPasswordPresenter {

    private FragmentActivity activity;
    private UpdatePayPasswordFragment fragment;

    public UpdatePayPasswordPresenter(FragmentActivity activity, UpdatePayPasswordFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void checkPassword(String payPassword) {
        // One callback moves on to setting the new password and the other shows the password
        // error; checkPayPassword decides which one runs.
        PayPasswordPresenter.checkPayPassword(activity, fragment, payPassword, new Runnable() {
            @Override
            public void run() {
                fragment.openSetCashPassword();
            }
        }, new Runnable() {
            @Override
            public void run() {
                fragment.showPasswordError();
            }
        });
    }
}
