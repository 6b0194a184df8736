package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.presenter.SettingPresenter;
import com.velbenor.sports.views.widget.AppAlertDialog;

/**
 * 确认注销事件处理封装对象
 */
class LogoutConfirmListener implements View.OnClickListener {

    final AccountManagerFragment owner;
    final AppAlertDialog dialog;

    LogoutConfirmListener(AccountManagerFragment owner, AppAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        new SettingPresenter(owner).logout();
        dialog.dismiss();
    }
}
