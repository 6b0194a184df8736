/*
 * A GestureListener whose onScroll and onSingleTapConfirmed return false and whose onShowPress
 * does nothing. Fling handling and the other callbacks are left to the parent class.
 */
package com.velbenor.sports.views.callback2;

import android.view.MotionEvent;

/**
 * 只在快速滑动(fling)时通知的手势监听
 */
public class FlingGestureListener extends GestureListener {

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }
}
