/*
 * Forwards every gesture event to SportActivity's slideDownPanel without looking at the event, so
 * any reported event slides the panel down.
 */
package com.velbenor.sports.views.activitys;

import android.view.MotionEvent;

import com.velbenor.sports.views.callback2.GestureListener;

class SportTouchEventListener implements GestureListener.OnEventListener {


    final SportActivity activity;

    SportTouchEventListener(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(MotionEvent event) {
        activity.slideDownPanel();
    }
}
