/*
 * After an image loads, resizes its view to the adapter's screenWidth and a height that keeps the
 * bitmap's aspect ratio. A null bitmap leaves the view as it is, and onLoadingStarted does
 * nothing.
 */
package com.velbenor.sports.views.adapter;

import android.graphics.Bitmap;
import android.view.View;

class ImagePagerLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final ImagesPagerAdapter adapter;
    ImagePagerLoadListener(ImagesPagerAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage!=null){
            // Multiplying before dividing keeps integer precision. For example, an 800x600 bitmap
            // at screenWidth 1080 gives 600*1080/800 = 810.
            view.getLayoutParams().height=loadedImage.getHeight()* adapter.screenWidth/loadedImage.getWidth();
            view.getLayoutParams().width= adapter.screenWidth;
            view.requestLayout();
        }
    }
}
