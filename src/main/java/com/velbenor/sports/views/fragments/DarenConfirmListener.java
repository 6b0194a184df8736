package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

/**
 * 参加活动按钮事件封装类
 */
class DarenConfirmListener implements View.OnClickListener {
    final DarenShowFragment owner;
    final AppAlertDialog dialog;

    DarenConfirmListener(DarenShowFragment owner, AppAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //参与活动
        owner.showPresenter.deleteItem(owner.activityId);
        dialog.cancel();
    }
}
