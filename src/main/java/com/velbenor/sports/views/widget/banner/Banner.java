/*
 * Shows a list of images in a full-size ViewPager and advances one page every three seconds.
 * setImages and setImageLoader fill shared state, and start() hands that state to a new pager
 * adapter that builds one ImageView per page through the loader. The auto-play runnable is
 * cancelled when the view is detached.
 */
package com.velbenor.sports.views.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velbenor.sports.views.widget.banner.loader.ImageLoaderFor;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的图片
 */
public class Banner extends FrameLayout {
    private static final long INTERVAL_MILLIS = 3000L;

    private final ViewPager viewPager;
    /**
     * The adapter and autoPlay both read this list on every call, and the adapter is only built in
     * start(), so the images set before start() are the ones it pages.
     */
    private final List<Object> images = new ArrayList<Object>();
    private ImageLoaderFor imageLoader = new ImageLoaderFor();

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // With zero or one image the runnable neither moves nor reposts, which ends the loop;
            // with 3 images, page 2 wraps to (2 + 1) % 3 = 0.
            if (images.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
                postDelayed(this, INTERVAL_MILLIS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoaderFor loader) {
        this.imageLoader = loader;
        return this;
    }

    public Banner start() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so comparing
                // identities matches each page to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoader.displayImage(images.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Removing the callback first keeps repeated start() calls from queuing a second timer
        // that would advance pages twice as often.
        removeCallbacks(autoPlay);
        postDelayed(autoPlay, INTERVAL_MILLIS);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posted runnable so it does not keep advancing a pager that is no longer on
        // screen.
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
