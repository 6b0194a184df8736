/*
 * Runnable that reloads the grid for a chosen folder off the UI thread. It posts the loading
 * indicator, lists the image files, sorts them newest first and posts the grid update.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.model.bean.ImageFloder;

import java.util.Arrays;
import java.util.Collections;

class LocalImagesFolderLoadTask implements Runnable{
    final LocalImagesActivity activity;
    final ImageFloder folder;

    LocalImagesFolderLoadTask(LocalImagesActivity activity, ImageFloder folder){
        this.activity=activity;
        this.folder=folder;
    }
    @Override
    public void run() {
        activity.runOnUiThread(new FolderLoadingShow(this));
        // Files are listed from activity.currentDir, not from folder, so currentDir must already
        // point at the chosen folder.
        activity.currentFiles = Arrays.asList(activity.currentDir.listFiles(new FolderImageFilter(this)));
        // Arrays.asList gives a fixed-size list, which sorting in place is allowed to change.
        Collections.sort(activity.currentFiles, new FolderFileComparator(this));
        // Posted only after the sort, so the adapter sees the final order.
        activity.runOnUiThread(new FolderLoadedUpdate(this));
    }
}
