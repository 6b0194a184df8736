/*
 * Rotates ViewPager pages as they scroll: a page within one page-width of center is tilted around
 * its bottom-center in proportion to its offset, up to 30 degrees, and pages farther out are reset
 * to no rotation so a recycled view does not keep an old tilt.
 */
package com.velbenor.sports.views.utils;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * Custom transition
 *
 */

public class RotateDownTransformer implements ViewPager.PageTransformer {
    private static final float MAX_ANGLE = 30f;

    private float rotation;

    @Override
    public void transformPage(View view, float position) {
        final int width = view.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            ViewHelper.setRotation(view, 0);

        } else if (position <= 0) { // [-1,0]
            // At position -0.5 this gives -15 degrees, and at 0 the page is upright.
            rotation = position * MAX_ANGLE;
            ViewHelper.setPivotX(view, width / 2);
            ViewHelper.setPivotY(view, view.getHeight());
            ViewHelper.setRotation(view, rotation);

        } else if (position <= 1) { // (0,1]
            rotation = position * MAX_ANGLE;
            ViewHelper.setPivotX(view, width / 2);
            ViewHelper.setPivotY(view, view.getHeight());
            ViewHelper.setRotation(view, rotation);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            ViewHelper.setRotation(view, 0);
        }
    }

}
