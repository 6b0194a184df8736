/*
 * Image pager that wraps the stock intercept check and, when it throws IllegalArgumentException,
 * reports no interception instead of letting the exception escape.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 放图片的ViewPager：缩放图片的多点触控可能使ViewPager抛出异常，在此忽略
 */
public class ImageViewPager extends ViewPager {

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child page, so that page's own gesture
            // carries on.
            return false;
        }
    }
}
