/*
 * UI-thread step run after the first image scan has listed and sorted the current directory. It
 * builds the grid adapter, shows the total image count and hides the loading indicator.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.R;

class LocalImagesAdapterUpdate implements Runnable {
    final LocalImagesLoadTask owner;

    LocalImagesAdapterUpdate(LocalImagesLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A null currentDir, meaning no folder was found, is passed as an empty path, and the grid
        // shows the empty file list. The final flag is true here.
        owner.activity.imageAdapter = owner.activity.new LocalImageGridAdapter(owner.activity.getApplicationContext(), owner.activity.currentFiles,
                R.layout.item_image_local, owner.activity.currentDir != null ? owner.activity.currentDir.getAbsolutePath() : "", true);
        owner.activity.imageGrid.setAdapter(owner.activity. imageAdapter);
        // folderIndex is the total number of images over all scanned folders, not the count for
        // this folder.
        owner.activity.totalCountText.setText(owner.activity.folderIndex + "张");
        owner.activity.hideLoadding();
    }
}
