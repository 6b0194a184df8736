package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.views.widget.AppDialog;

class ReportDismissListener implements View.OnClickListener {

    final MearsurReportFragment owner;
    final AppDialog dialog;

    ReportDismissListener(MearsurReportFragment owner, AppDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
