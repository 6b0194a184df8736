/*
 * Reports a tap on a photo by passing the position stored in the tapped view's tag to the
 * PhotoPagerAdapter's clickListener through onPositionRemoved.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

class PhotoTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

    final PhotoPagerAdapter adapter;

    PhotoTapListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        int position = (int) view.getTag();
        adapter.clickListener.onPositionRemoved(position);
    }
}
