/*
 * Counterpart of the slide-up gesture callbacks: any event it receives slides the sport screen's
 * panel down.
 */
package com.velbenor.sports.views.activitys;

import android.view.MotionEvent;

import com.velbenor.sports.views.callback2.GestureListener;

class SportTouchNListener implements GestureListener.OnEventListener
{
    final SportActivity activity;
    SportTouchNListener(SportActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onEvent(MotionEvent ev)
    {
        activity.slideDownPanel();
    }
}
