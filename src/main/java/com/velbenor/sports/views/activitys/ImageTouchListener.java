package com.velbenor.sports.views.activitys;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下头像缩小，松开后去选择运动类型发起约运动
 */
class ImageTouchListener implements View.OnTouchListener {

    final YueSportOpenActivity activity;

    ImageTouchListener(YueSportOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.9f);
                v.setScaleY(0.9f);
                break;
            case MotionEvent.ACTION_UP:
                v.setScaleX(1f);
                v.setScaleY(1f);
                activity.toActivity(YueSportTypeSelectActivity.class, null);
                activity.finish();
                break;
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
            default:
                break;
        }
        return true;
    }
}
