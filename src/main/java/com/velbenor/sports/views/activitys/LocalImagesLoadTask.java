/*
 * Runnable that does the first load of the image grid off the UI thread. It posts the loading
 * indicator, lists the images of currentDir, sorts them newest first and posts the adapter update.
 */
package com.velbenor.sports.views.activitys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

class LocalImagesLoadTask implements Runnable{
    final LocalImagesActivity activity;

    LocalImagesLoadTask(LocalImagesActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        activity.runOnUiThread(new LocalImagesLoadingShow(this));

        // currentDir stays null when the scan found no folder with images. An empty list then
        // keeps the sort and the adapter step working.
        if (activity.currentDir == null) {
            activity.currentFiles = new ArrayList<>();
        } else {
            activity.currentFiles = Arrays.asList(activity.currentDir.listFiles(new LocalImagesFileFilter(this)));
        }
        // The sort must finish before the UI update is posted, because the adapter reads
        // currentFiles.
        Collections.sort(activity.currentFiles, new LocalImagesFileComparator(this));
        activity.runOnUiThread(new LocalImagesAdapterUpdate(this));
    }

}
