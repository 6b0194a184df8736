package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

/**
 * 退出闪约：停止后台的匹配服务并关闭等待页
 */
class ConfirmExitListener implements View.OnClickListener {

    final ShanYueWaittingActivity activity;
    final AppAlertDialog dialog;

    ConfirmExitListener(ShanYueWaittingActivity activity, AppAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent("com.velbenor.sports.action.SHANYUE_WAITTING");
        intent.setPackage(activity.getPackageName());
        activity.stopService(intent);
        activity.finish();
    }
}
