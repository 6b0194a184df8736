/*
 * Slide-to-trigger icon. Dragging it right moves it by the finger's travel; on release it snaps
 * back and runs the listener if it had moved at least half its own width.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 户外跑页面的滑动取消图标
 */
public class SlideUnlockView extends ImageView {

    private Runnable slidingTipListener;
    private float downX;

    public SlideUnlockView(Context context) {
        super(context);
    }

    public SlideUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 向右滑过自身一半宽度(解锁)时执行 */
    public void setSlidingTipListener(Runnable listener) {
        slidingTipListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen X is used because view-relative X would shift as the view itself
                // moves.
                downX = event.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0, so a leftward drag leaves the icon where it is.
                setTranslationX(Math.max(0, event.getRawX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: a 120px-wide icon dragged 70px gives 70 >= 60, so the listener runs
                // after the icon snaps back.
                boolean unlocked = getTranslationX() >= getWidth() / 2f;
                setTranslationX(0);
                if (unlocked && slidingTipListener != null) {
                    slidingTipListener.run();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
