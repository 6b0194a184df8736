/*
 * Sends a new transaction password through AccountModel and, on success, shows a confirmation and
 * closes the screen; failures are left to ViewResponseHandler's default handling.
 */
package com.velbenor.sports.presenter;

import androidx.fragment.app.FragmentActivity;

import com.velbenor.sports.model.AccountModel;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.fragments.EnsurePayPasswordFragment;

/**
 * 设置交易密码第二步：两次输入一致后提交新交易密码
 */
public class PayPasswordPresenter2 {

    private FragmentActivity activity;
    private EnsurePayPasswordFragment fragment;

    public PayPasswordPresenter2(FragmentActivity activity, EnsurePayPasswordFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void submitPassword(String payPassword) {
        // A new AccountModel is built for each call, with the activity as its context.
        new AccountModel(activity).setPayPassword(payPassword,
                new ViewResponseHandler<BaseInfo>(fragment, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        fragment.showMsg("交易密码设置成功");
                        fragment.closeActivity();
                    }
                });
    }
}
