/*
 * After an image loads, sets its view's width to the adapter's screenWidth and scales the height
 * to keep the bitmap's aspect ratio, then requests a new layout.
 */
package com.velbenor.sports.views.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ScaledImageListener2 extends SimpleImageLoadingListener {

    final PhotoPagerAdapter adapter;

    ScaledImageListener2(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // Multiplies before dividing to keep integer precision. Example: a 400x300 bitmap with
            // screenWidth 1080 gives 300*1080/400 = 810.
            view.getLayoutParams().height = loadedImage.getHeight() * adapter.screenWidth / loadedImage.getWidth();
            view.getLayoutParams().width = adapter.screenWidth;
            view.requestLayout();
        }
    }
}
