/*
 * Gesture callback on the sport screen that slides the activity's panel up for any event it
 * receives, without looking at the event.
 */
package com.velbenor.sports.views.activitys;

import android.view.MotionEvent;

import com.velbenor.sports.views.callback2.GestureListener;

class SportMapTouchMListener implements GestureListener.OnEventListener
{
    final SportActivity activity;
    SportMapTouchMListener(SportActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onEvent(MotionEvent ev)
    {
        activity.slideUpPanel();
    }
}
