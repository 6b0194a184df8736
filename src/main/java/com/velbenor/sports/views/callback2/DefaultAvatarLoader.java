/*
 * Universal Image Loader listener that puts a default avatar drawable on the target view when
 * loading starts, when loading fails, and when loading completes without a bitmap, while a
 * cancelled load leaves the view as it is. The listener has no fields, so getInstance hands out
 * one shared instance for every load.
 */
package com.velbenor.sports.views.callback2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velbenor.sports.R;

public class DefaultAvatarLoader implements ImageLoadingListener {
    private static DefaultAvatarLoader instance;

    private DefaultAvatarLoader() {

    }

    /**
     * Creates the shared instance lazily on the first call, without any locking.
     */
    public static DefaultAvatarLoader getInstance() {
        if (instance == null)
            instance = new DefaultAvatarLoader();

        return instance;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        setDefaultAvatar(view);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        setDefaultAvatar(view);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A non-null bitmap has already been shown by the loader, so the view is changed only when
        // no bitmap arrived.
        if (loadedImage == null)
            setDefaultAvatar(view);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    private void setDefaultAvatar(View v) {
        // RoundedImageView is a subclass of ImageView, so the first two branches act the same. Any
        // other view gets the avatar as its background, and a null view matches no branch because
        // instanceof is false for null.
        if (v instanceof RoundedImageView) {
            ((RoundedImageView) v).setImageResource(R.drawable.default_avator);
        } else if (v instanceof ImageView) {
            ((ImageView) v).setImageResource(R.drawable.default_avator);
        } else if (v instanceof View) {
            v.setBackgroundResource(R.drawable.default_avator);
        }
    }
}
