package com.velbenor.sports.views.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 图片第一次显示时淡入
 */
public class ImageDisplayListener extends SimpleImageLoadingListener {
    /**
     * Length of the fade-in animation in milliseconds.
     */
    private static final int FADE_MILLIS = 500;
    private static ImageDisplayListener instance;
    /**
     * A synchronized set because the singleton is shared by every load. It grows by one entry per
     * distinct URI and is never cleared.
     */
    private final Set<String> displayed = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Synchronized lazy creation, so concurrent first calls still get one shared instance.
     */
    public static synchronized ImageDisplayListener getInstance() {
        if (instance == null) {
            instance = new ImageDisplayListener();
        }
        return instance;
    }

    /**
     * Fades an ImageView in for 500 ms the first time a given URI finishes loading while this
     * instance lives; later loads of that URI appear without animation.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // add returns false for a URI already in the set, so checking and recording happen in one
        // step. For example, the first completion of a URI adds it and fades, and the second finds
        // it and skips.
        if (loadedImage != null && view instanceof ImageView && displayed.add(imageUri)) {
            FadeInBitmapDisplayer.animate(view, FADE_MILLIS);
        }
    }
}
