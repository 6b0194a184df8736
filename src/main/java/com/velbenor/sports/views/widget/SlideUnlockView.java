package com.velbenor.sports.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 户外跑页面的滑动取消图标
 */
public class SlideUnlockView extends ImageView {

    public SlideUnlockView(Context context) {
        super(context);
    }

    public SlideUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
