package com.velbenor.sports.views.activitys;

import cn.garmelin.android.listener.DownloadListener;

class DownloadStatusListener implements DownloadListener {

    final AppDetailActivity activity;

    DownloadStatusListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadSuccess(String packName) {
        activity.showToast("下载完成");
    }

    @Override
    public void onDownloadFailed(String packName) {
        activity.showToast("下载失败，请稍后再试");
    }
}
