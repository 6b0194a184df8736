/*
 * Gesture callback with the same effect as SportMapTouchMListener: any event it receives slides
 * the sport screen's panel up.
 */
package com.velbenor.sports.views.activitys;

import android.view.MotionEvent;

import com.velbenor.sports.views.callback2.GestureListener;

class SportTouchMRetryListener implements GestureListener.OnEventListener
{
    final SportActivity activity;
    SportTouchMRetryListener(SportActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onEvent(MotionEvent ev)
    {
        activity.slideUpPanel();
    }
}
