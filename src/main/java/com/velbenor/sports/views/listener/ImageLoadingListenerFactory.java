/*
 * Returns the image loading listener for card images; get() and create() both hand back
 * ImageDisplayListener.getInstance().
 */
package com.velbenor.sports.views.listener;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 卡片图片的加载监听
 */
public class ImageLoadingListenerFactory {

    public static ImageLoadingListener get() {
        return ImageDisplayListener.getInstance();
    }

    public static ImageLoadingListener create() {
        return ImageDisplayListener.getInstance();
    }
}
