/*
 * Image loading listener for the own procession header that puts a blurred copy of the loaded head
 * image into the owner's background view.
 */
package com.velbenor.sports.views.fragments;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 我的队伍头部：头像加载完成后做成模糊背景
 */
class HeadImageCallback extends SimpleImageLoadingListener {
    final MyProcessionDeatilFragment owner;

    HeadImageCallback(MyProcessionDeatilFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A null bitmap or an absent background view leaves the header untouched, so a load that
        // fails or ends late has no effect.
        if (bitmap != null && owner.headBackground != null) {
            owner.headBackground.setImageBitmapWithBlur(bitmap);
        }
    }
}
