/*
 * A TextView subclass whose constructors pass their arguments to TextView unchanged.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 首页步数、里程的角标文字
 */
public class DragTextView extends TextView {

    public DragTextView(Context context) {
        super(context);
    }

    public DragTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
