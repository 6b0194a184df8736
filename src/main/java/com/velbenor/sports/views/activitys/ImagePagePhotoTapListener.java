/*
 * Tap listener for a pager photo that closes the image page activity.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.PhotoView;

class ImagePagePhotoTapListener implements PhotoView.PhotoViewAttacher.OnPhotoTapListener {
    final ImagePageActivity.ImagePagerAdapter owner;

    ImagePagePhotoTapListener(ImagePageActivity.ImagePagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Any tap on the photo finishes the activity, whatever the coordinates. No result is set
        // here.
        owner.activity.finish();
    }
}
