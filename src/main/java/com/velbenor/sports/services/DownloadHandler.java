/*
 * Main-thread handler that turns download messages into notification updates and ends the download
 * service. A progress message stores the percent in the service and redraws one ongoing
 * notification. Done cancels the notification, installs the APK and stops the service. Failure
 * leaves a dismissible error notification and stops the service. The handler writes the service's
 * downloading, progress and notification fields directly.
 */
package com.velbenor.sports.services;

import android.app.Notification;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velbenor.sports.R;

/**
 * 下载进度：更新通知栏，完成后安装
 */
class DownloadHandler extends Handler {
    static final int MSG_PROGRESS = 1;
    static final int MSG_DONE = 2;
    static final int MSG_FAILED = -1;
    private static final int NOTIFICATION_ID = 0;

    final DownloadService service;

    DownloadHandler(DownloadService service) {
        // Bound to the main looper, so messages sent from the download thread are handled on the
        // UI thread.
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PROGRESS:
                // arg1 holds the whole percent computed by the download loop.
                service.progress = msg.arg1;
                notify("哒哒运动正在下载...", service.progress + "%", true);
                break;
            case MSG_DONE:
                service.downloading = false;
                service.notificationManager.cancel(NOTIFICATION_ID);
                service.installApk();
                service.stopSelf();
                break;
            case MSG_FAILED:
                service.downloading = false;
                notify("下载失败", "请检查网络后重试", false);
                service.stopSelf();
                break;
            default:
                break;
        }
    }

    private void notify(String title, String text, boolean ongoing) {
        Notification.Builder builder = new Notification.Builder(service)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(ongoing);
        if (ongoing) {
            // Only ongoing notifications show a bar, with a maximum of 100 against the stored
            // percent; for example, 37 fills 37%.
            builder.setProgress(100, service.progress, false);
        }
        service.notification = builder.build();
        // The same id is used every time, so each call replaces the previous notification instead
        // of adding a new one.
        service.notificationManager.notify(NOTIFICATION_ID, service.notification);
    }
}
