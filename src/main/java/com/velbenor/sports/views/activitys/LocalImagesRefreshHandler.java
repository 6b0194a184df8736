/*
 * Handler that, on any message, loads the images and then prepares the folder popup.
 */
package com.velbenor.sports.views.activitys;

import android.os.Handler;
import android.os.Message;

class LocalImagesRefreshHandler extends Handler {
    final LocalImagesActivity activity;

    LocalImagesRefreshHandler(LocalImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message contents are ignored. Images are loaded first, and then showDirPopup runs.
        activity.loadImages();
        activity.showDirPopup();
    }
}
