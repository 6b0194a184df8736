package com.velbenor.sports.views.fragments;

import android.view.View;

class ReportClickListener implements View.OnClickListener {
    final MearsurReportFragment owner;

    ReportClickListener(MearsurReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openRecommend();
    }
}
