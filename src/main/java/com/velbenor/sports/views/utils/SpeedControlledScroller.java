/*
 * A smooth scroller that reads its speed from the layout manager's scrollSpeed field on each
 * calculation.
 */
package com.velbenor.sports.views.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 按 ScrollSpeedLinearLayoutManger 的 scrollSpeed 平滑滚动（值越大越慢）
 */
class SpeedControlledScroller extends LinearSmoothScroller {

    private final ScrollSpeedLinearLayoutManger layoutManager;

    SpeedControlledScroller(ScrollSpeedLinearLayoutManger layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel. scrollSpeed 25 at density 2 gives 12.5, so a 100-pixel scroll
        // takes about 1250 ms.
        return layoutManager.scrollSpeed / displayMetrics.density;
    }
}
