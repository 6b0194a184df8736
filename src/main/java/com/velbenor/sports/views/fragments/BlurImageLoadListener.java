/*
 * Image-loader callback that shows a member image blurred in the given BlurImageView, and falls
 * back to a bundled drawable when the load finishes without a bitmap.
 */
package com.velbenor.sports.views.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.velbenor.sports.R;
import com.velbenor.sports.views.widget.BlurImageView;

class BlurImageLoadListener extends SimpleImageLoadingListener {
    final MemberInfoFragment fragment;
    final BlurImageView imageView;

    BlurImageLoadListener(MemberInfoFragment fragment, BlurImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if(bitmap != null) {
            this.imageView.setImageBitmapWithBlur(bitmap);
        } else {
            // A null bitmap still counts as a completed load, so the fallback drawable is decoded
            // from resources and blurred the same way.
            this.imageView.setImageBitmapWithBlur(BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.img_bj));
        }
    }
}
