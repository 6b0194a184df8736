/*
 * Keeps the password field's clear button and the login button in step with the text on the login
 * screen.
 */
package com.velbenor.sports.views.activitys;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 有输入时显示清除按钮；手机号和密码都填了才能登录
 */
class PwdTextWatcher implements TextWatcher {

    final LoginMobileActivity activity;

    PwdTextWatcher(LoginMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.clearPwdLayout.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        // Same check as the phone watcher, reading both fields from the activity, so either
        // watcher leaves the button in the same state; e.g. both filled enables it.
        activity.sureBtn.setEnabled(!TextUtils.isEmpty(activity.mobileEdit.getText())
                && !TextUtils.isEmpty(activity.pwdEdit.getText()));
    }
}
