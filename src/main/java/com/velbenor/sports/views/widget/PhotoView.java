/*
 * Zoomable image view that subclasses the library's PhotoView unchanged. The nested interface
 * re-exposes the library's photo-tap listener under this package's class.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可缩放的图片(PhotoView库)
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public interface PhotoViewAttacher {
        interface OnPhotoTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
        }
    }

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
