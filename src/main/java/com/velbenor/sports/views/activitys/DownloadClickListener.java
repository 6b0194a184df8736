package com.velbenor.sports.views.activitys;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {

    final AppDetailActivity activity;

    DownloadClickListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startDownload();
    }
}
