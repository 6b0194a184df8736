package com.velbenor.sports.views.activitys;

import android.view.MotionEvent;

import com.velbenor.sports.views.gesture.TouchEventHelper;

class SportTouchEventListener implements TouchEventHelper.OnEventListener {


    final SportActivity activity;

    SportTouchEventListener(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(MotionEvent event) {
        activity.slideDownPanel();
    }
}
