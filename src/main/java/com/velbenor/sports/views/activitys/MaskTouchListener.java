package com.velbenor.sports.views.activitys;

import android.view.MotionEvent;
import android.view.View;

/**
 * 跑步中的遮罩：挡住下面的按钮和地图，要先滑动解锁
 */
class MaskTouchListener implements View.OnTouchListener {

    final OutdoorRunActivity activity;

    MaskTouchListener(OutdoorRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
