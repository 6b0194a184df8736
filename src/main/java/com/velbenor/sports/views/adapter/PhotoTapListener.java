package com.velbenor.sports.views.adapter;

import android.view.View;

class PhotoTapListener implements uk.co.senab.photoview.e.d {

    final PhotoPagerAdapter adapter;

    PhotoTapListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(View view, float x, float y) {
        int position = (int) view.getTag();
        adapter.clickListener.onPhotoClick(position);
    }
}
