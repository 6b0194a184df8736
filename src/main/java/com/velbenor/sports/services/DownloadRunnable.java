/*
 * Downloads the APK from service.apkUrl to service.tempApkPath on a worker thread and reports to
 * the service's progressHandler. It streams through an 8 KB buffer and posts a progress message
 * only when the whole percent changes. It then sends either done or failed. The streams live on
 * service fields and are closed and nulled in finally whatever the outcome.
 */
package com.velbenor.sports.services;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载apk到临时文件，进度通过 progressHandler 通知
 */
class DownloadRunnable implements Runnable {
    final DownloadService service;

    DownloadRunnable(DownloadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Marks the download as running so DownloadThread won't start another; DownloadHandler
        // clears the flag on done or failure.
        service.downloading = true;
        service.bytesDownloaded = 0;
        HttpURLConnection connection = null;
        try {
            File file = new File(service.tempApkPath);
            File dir = file.getParentFile();
            // Creates missing parent directories; if that fails, opening the file throws and the
            // failed message is sent.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(service.apkUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // This is -1 when the server sends no length; then no progress messages go out, only
            // done or failed.
            int total = connection.getContentLength();
            service.inputStream = connection.getInputStream();
            service.outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            int lastProgress = -1;
            while ((read = service.inputStream.read(buffer)) != -1) {
                service.outputStream.write(buffer, 0, read);
                service.bytesDownloaded += read;
                if (total > 0) {
                    // The 100L makes the multiplication long, so it can't overflow int on files
                    // over about 21 MB; for example, 4,096,000 of 8,192,000 bytes gives 50.
                    int progress = (int) (service.bytesDownloaded * 100L / total);
                    // At most one message per whole percent, so about 101 messages in all.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        service.progressHandler.obtainMessage(DownloadHandler.MSG_PROGRESS, progress, 0)
                                .sendToTarget();
                    }
                }
            }
            service.outputStream.flush();
            // Done is only sent after the loop reaches end of stream; any exception on the way,
            // including a timeout, sends failed instead.
            service.progressHandler.sendEmptyMessage(DownloadHandler.MSG_DONE);
        } catch (Exception e) {
            e.printStackTrace();
            service.progressHandler.sendEmptyMessage(DownloadHandler.MSG_FAILED);
        } finally {
            try {
                if (service.inputStream != null) {
                    service.inputStream.close();
                }
                if (service.outputStream != null) {
                    service.outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared so the shared fields never point at closed streams.
            service.inputStream = null;
            service.outputStream = null;
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
