/*
 * Grid click handler that opens the camera from the local image picker.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class LocalImagesFolderClick implements View.OnClickListener {
    final LocalImagesActivity.LocalImageGridAdapter owner;

    LocalImagesFolderClick(LocalImagesActivity.LocalImageGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // It reaches the activity through the grid adapter that owns this listener.
        owner.activity.openCamera();

    }
}
