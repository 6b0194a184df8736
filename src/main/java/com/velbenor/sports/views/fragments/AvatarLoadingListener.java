/*
 * Universal Image Loader callback for one member avatar on the map. It writes into the
 * RoundedImageView it was built with, not into the view the loader reports. A loaded bitmap
 * replaces the avatar, and a failure shows default_avator.
 */
package com.velbenor.sports.views.fragments;

import android.graphics.Bitmap;
import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.velbenor.sports.R;

/**
 * 地图上会员头像：加载完成显示头像，失败显示默认头像
 */
class AvatarLoadingListener extends SimpleImageLoadingListener {
    final NearMemberFragment fragment;
    final RoundedImageView avatarView;

    AvatarLoadingListener(NearMemberFragment fragment, RoundedImageView avatarView) {
        this.fragment = fragment;
        this.avatarView = avatarView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A completed load with a null bitmap leaves the current image in place.
        if (bitmap != null) {
            avatarView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Every failure shows the default avatar, whatever the reason.
        avatarView.setImageResource(R.drawable.default_avator);
    }
}
