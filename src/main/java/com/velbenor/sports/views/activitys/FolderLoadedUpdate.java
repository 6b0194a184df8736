/*
 * UI-thread step run after a folder's files have been listed and sorted. It rebuilds the grid
 * adapter for the current directory, updates the count and folder name, closes the folder popup
 * and hides the loading indicator.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.R;

class FolderLoadedUpdate implements Runnable{
    final LocalImagesFolderLoadTask owner;

    FolderLoadedUpdate(LocalImagesFolderLoadTask owner){
        this.owner=owner;
    }
    @Override
    public void run() {
        // currentDir is dereferenced without a null check here, so the folder load must have set
        // it. The final flag is false, whereas LocalImagesAdapterUpdate passes true.
        owner.activity.imageAdapter = owner.activity.new LocalImageGridAdapter(owner.activity.getApplicationContext(), owner.activity.currentFiles, R.layout.item_image_local, owner.activity.currentDir.getAbsolutePath(), false);
        owner.activity.imageGrid.setAdapter(owner.activity.imageAdapter);
        // The count comes from the selected folder's stored count, not from the size of the listed
        // files, followed by a unit suffix.
        owner.activity.totalCountText.setText(owner.folder.getCount() + "张");
        owner.activity.chooseDirText.setText(owner.folder.getName());
        owner.activity.dirPopup.dismiss();
        owner.activity.hideLoadding();
    }
}
