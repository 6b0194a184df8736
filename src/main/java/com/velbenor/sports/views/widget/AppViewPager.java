/*
 * ViewPager whose touch handling catches IllegalArgumentException thrown by ViewPager's own
 * handlers.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AppViewPager extends ViewPager {

	public AppViewPager(Context context) {
		super(context);
	}

	public AppViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        boolean isIntercept = false;

        try {
            // If ViewPager throws IllegalArgumentException, the stack trace is printed and false
            // is returned, so the event counts as not consumed.
            isIntercept = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return isIntercept;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean isIntercept = false;

        try {
            // A caught IllegalArgumentException returns false, leaving the touch stream to the
            // child views.
            isIntercept = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return isIntercept;
    }
}
