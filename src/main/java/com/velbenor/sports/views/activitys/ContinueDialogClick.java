package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.AppDialog;

/**
 * 结束跑步的确认框里选“继续跑”
 */
class ContinueDialogClick implements View.OnClickListener {

    final OutdoorRunActivity activity;
    final AppDialog dialog;

    ContinueDialogClick(OutdoorRunActivity activity, AppDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.onClickContinue(v);
    }
}
