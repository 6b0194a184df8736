/*
 * Receives image loader callbacks and, once a bitmap has loaded, passes it to the fragment's
 * BlurImageView; failed or cancelled loads fall back to the library's no-op defaults.
 */
package com.velbenor.sports.views.fragments;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ClubDetailImageLoadListener extends SimpleImageLoadingListener {
    final ClubDetialFragment fragment;

    ClubDetailImageLoadListener(ClubDetialFragment clubDetialFragment) {
        this.fragment=clubDetialFragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.blurImage.setImageBitmapWithBlur(loadedImage);
    }
}
