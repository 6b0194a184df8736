package com.velbenor.sports.views.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.b.a_2;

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
            a_2.d(view, 0);

        } else if (position <= 0) { // [-1,0]
            rotation = position * MAX_ANGLE;
            a_2.b(view, width / 2);
            a_2.c(view, view.getHeight());
            a_2.d(view, rotation);

        } else if (position <= 1) { // (0,1]
            rotation = position * MAX_ANGLE;
            a_2.b(view, width / 2);
            a_2.c(view, view.getHeight());
            a_2.d(view, rotation);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            a_2.d(view, 0);
        }
    }

}
