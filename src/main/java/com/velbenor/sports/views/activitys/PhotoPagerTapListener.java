/*
 * Finishes the photo pager activity when any photo is tapped. It reaches the activity through the
 * adapter that owns this listener and ignores the tap coordinates.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.PhotoView;

class PhotoPagerTapListener implements PhotoView.PhotoViewAttacher.OnPhotoTapListener {


    final PhotoPagerActivity.PhotoPagerAdapter owner;

    PhotoPagerTapListener(PhotoPagerActivity.PhotoPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        owner.activity.finish();
    }
}
