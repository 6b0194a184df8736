/*
 * Image loading listener for the procession detail header that turns the loaded head image into a
 * blurred background on the owner's header view.
 */
package com.velbenor.sports.views.fragments;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 队伍详情头部：头像加载完成后做成模糊背景
 */
class HeadBackgroundCallback extends SimpleImageLoadingListener {
    final ProcessionDeatilFragment owner;

    HeadBackgroundCallback(ProcessionDeatilFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Skips a null bitmap and a missing header view, so a failed or late load changes nothing
        // on screen.
        if (bitmap != null && owner.headBackground != null) {
            owner.headBackground.setImageBitmapWithBlur(bitmap);
        }
    }
}
