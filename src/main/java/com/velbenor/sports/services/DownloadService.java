/*
 * Downloads an update package named by the intent's URL into a versioned temp file under external
 * storage, showing an ongoing notification with a custom layout. onStartCommand reads the URL and
 * version, builds the temp path, shows the notification and starts a DownloadThread.
 * DownloadHandler and DownloadRunnable each receive this service, whose progress, byte count and
 * stream fields they can share. installApk then opens the temp file as a package archive.
 */
package com.velbenor.sports.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.velbenor.sports.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 异步下载apk
 */
public class DownloadService extends Service {
    public final static String EXTRA_URL = "url";
    public final static String EXTRA_VERSION_CODE = "versionCode";
    /**
     * Used both as the notification id and as the pending intent's request code.
     */
    private final static int NOTIFICATION_ID = 0;
    String baseDir;
    boolean downloading;
    int progress;
    Context context = this;
    Notification notification;
    NotificationManager notificationManager;
    Handler progressHandler = new DownloadHandler(this);
    int bytesDownloaded = 0;
    String tempApkPath;
    String apkUrl;
    private int apkVersionCode;
    private Runnable downloadTask = new DownloadRunnable(this);
    private Thread downloadThread;

    private String downloadingTitle = "哒哒运动正在下载...";
    InputStream inputStream = null;
    FileOutputStream outputStream = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * With base "/x/" and version 12, the temp path is "/x/dadasports12.apk.temp" and the final
     * path is "/x/dadasports12.apk".
     */
    final String buildApkPath(String base, boolean temp) {
        return temp
                ? base + "dadasports" + apkVersionCode + ".apk" + ".temp"
                : base + "dadasports" + apkVersionCode + ".apk";
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without a URL extra, the earlier URL, version and path are kept; on a first start they
        // stay null or zero.
        if (intent.hasExtra(EXTRA_URL)) {
            apkUrl = (String) intent.getExtras().get(EXTRA_URL);
            apkVersionCode = intent.getExtras().getInt(EXTRA_VERSION_CODE);
            baseDir = Environment.getExternalStorageDirectory() + "/velbenor/file/";
            tempApkPath = buildApkPath(baseDir, true);
        }
        progress = 0;
        showDownloadNotification();
        new DownloadThread(this).start();
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    /**
     * Clears the downloading flag, then runs downloadTask on a fresh thread.
     */
    final void restartDownload() {
        downloading = false;
        startDownloadThread();
    }

    final void installApk() {
        // Installs straight from the temp path; nothing happens if that file is missing.
        File apkFile = new File(tempApkPath);
        if (apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    private void startDownloadThread() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    private void showDownloadNotification() {
        long now = System.currentTimeMillis();
        notification = new Notification(R.drawable.ic_launcher, "开始下载", now);
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews views = new RemoteViews(getPackageName(),
                R.layout.update_download_notification_layout);
        views.setTextViewText(R.id.name, downloadingTitle);
        notification.contentView = views;
        // An empty intent with FLAG_UPDATE_CURRENT, so tapping the notification opens nothing
        // specific.
        Intent emptyIntent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                NOTIFICATION_ID, emptyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }
}
