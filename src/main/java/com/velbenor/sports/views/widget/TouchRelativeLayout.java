/*
 * RelativeLayout that turns a horizontal swipe into previous and next callbacks. The touch-down
 * position is recorded, and on lift the raw screen displacement is compared. A mostly horizontal
 * move longer than 20 pixels calls onPrevious for a rightward swipe and onNext for a leftward one,
 * after which all coordinates are cleared for the next gesture.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.velbenor.sports.app.AppLog;

/**
 * 处理左右滑动
 */

public class TouchRelativeLayout extends RelativeLayout {
    private float downX;
    private float downY;
    private float upX;
    private float upY;
    public TouchRelativeLayout(Context context) {
        super(context);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnSwitchListener {
        void onPrevious();
        void onNext();
    }

    private OnSwitchListener mListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // A zero start is treated as missing, so the first move becomes the start point.
                if (downX == 0) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                }
                break;

            case MotionEvent.ACTION_UP:
                upX = event.getRawX();
                upY = event.getRawY();

                float deltaX = Math.abs(upX - downX);
                float deltaY = Math.abs(upY - downY);

                // Example: down at (100, 200) and up at (160, 210) gives deltaX 60 against deltaY
                // 10, which is above 20, and up lies right of down, so onPrevious fires.
                if (deltaX > deltaY && deltaX > 20) { // 大于20，发生左右滑动
                    if (upX > downX) {
                        // 向右滑动
                        if (mListener != null) {
                            AppLog.info("previous");
                            mListener.onPrevious();
                        }
                    } else {
                        if (mListener != null) {
                            AppLog.info("next");
                            mListener.onNext();
                        }
                    }
                }

                downX = 0;
                downY = 0;
                upX = 0;
                upY = 0;
                break;
        }
        // Returning true claims every event, so this layout keeps getting the move and up events
        // of a gesture it saw begin.
        return true;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        mListener = listener;
    }
}
