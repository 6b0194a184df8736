/*
 * Thread that starts a download through the service only when none is marked as in progress.
 */
package com.velbenor.sports.services;

/**
 * 开始下载(已在下载时不重复开始)
 */
class DownloadThread extends Thread {
    final DownloadService service;

    DownloadThread(DownloadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!service.downloading) {
            service.restartDownload();
        }
    }
}
