/*
 * Runnable that loads an image into an ImageView through Universal Image Loader, using a URL
 * resized by DensityUtil to the view's measured size. While the view is unmeasured, it uses the
 * width and height given to the constructor instead. An empty url shows the default resource and
 * skips loading. Subclasses override onImageLoaded to react when a bitmap arrives.
 */
package com.velbenor.sports.views.image;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.velbenor.sports.util.DensityUtil;

/**
 * 控件布局好后按控件大小加载图片（post 到控件上执行），没有地址时显示默认图
 */
public class ImageLoadTask implements Runnable {

    protected ImageView imageView;
    protected String url;
    protected int defaultResId;
    private int width;
    private int height;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public ImageLoadTask(ImageView imageView, String url, int defaultResId, int width, int height) {
        // This delegation uses the shared ImageLoader and the default options; the fallback size
        // is set after it returns.
        this(imageView, url, defaultResId, null, null);
        this.width = width;
        this.height = height;
    }

    /**
     * A null loader or null options fall back to the shared instance and to options that show
     * defaultResId while loading, on failure and for an empty URI. These options cache in memory
     * and on disk and decode as RGB_565. This constructor leaves the fallback width and height at
     * 0.
     */
    public ImageLoadTask(ImageView imageView, String url, int defaultResId, ImageLoader imageLoader,
                         DisplayImageOptions options) {
        this.imageView = imageView;
        this.url = url;
        this.defaultResId = defaultResId;
        this.imageLoader = imageLoader != null ? imageLoader : ImageLoader.getInstance();
        this.options = options != null ? options : new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId).showImageOnFail(defaultResId)
                .showImageForEmptyUri(defaultResId).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Config.RGB_565).build();
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultResId);
            return;
        }
        // Example: a view measured 0×0 with a constructor size of 200×100 requests 200×100, while
        // a view measured 300×150 requests 300×150.
        int w = imageView.getWidth() > 0 ? imageView.getWidth() : width;
        int h = imageView.getHeight() > 0 ? imageView.getHeight() : height;
        imageLoader.displayImage(DensityUtil.resizeImageUrl(url, w, h, 1f), imageView, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Only successful completion calls onImageLoaded; a failed load shows the
                        // fail image without calling it.
                        onImageLoaded();
                    }
                });
    }

    /**
     * 图片加载完成
     */
    public void onImageLoaded() {
    }
}
