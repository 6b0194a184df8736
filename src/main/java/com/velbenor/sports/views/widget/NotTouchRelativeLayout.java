/*
 * A RelativeLayout that swallows touch input: dispatch reports every event handled, and none
 * reaches its children or its own touch handling.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class NotTouchRelativeLayout extends RelativeLayout {

    public NotTouchRelativeLayout(Context context) {
        super(context);
    }

    public NotTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotTouchRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning true for the down event also keeps the rest of that gesture routed here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return true;
    }
}
