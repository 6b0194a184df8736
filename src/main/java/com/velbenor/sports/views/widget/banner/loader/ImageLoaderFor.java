/*
 * Shows one banner image: an Integer is set as a resource id, other non-null objects go by
 * toString() to Universal Image Loader, and null leaves the view untouched.
 */
package com.velbenor.sports.views.widget.banner.loader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 轮播图片的加载：资源id直接显示，地址交给图片加载器
 */
public class ImageLoaderFor {

    public void displayImage(Object path, ImageView imageView) {
        if (path instanceof Integer) {
            imageView.setImageResource((Integer) path);
        } else if (path != null) {
            ImageLoader.getInstance().displayImage(path.toString(), imageView);
        }
    }
}
