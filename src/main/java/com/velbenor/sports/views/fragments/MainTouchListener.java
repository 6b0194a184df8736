package com.velbenor.sports.views.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * 主界面点击事件
 */
class MainTouchListener implements View.OnTouchListener {

    final MainFragment2 owner;

    MainTouchListener(MainFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        final float x = event.getX();
        final float y = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                owner.downX = x;
                owner.downY = y;
                owner.autoScrolling = false;
                owner.handler.removeMessages(1);
                break;
            case MotionEvent.ACTION_UP:

                if (Math.abs(x - owner.downX) < 5f && Math.abs(y - owner.downY) < 5) {
                    owner.presenter.onBannerClick(owner.viewPager.getCurrentItem());
                }
                owner.autoScrolling = true;
                owner.sendEmptyMessageDelayed2(1, 5000);
                break;

            case MotionEvent.ACTION_MOVE:
                // 滑动的时候
                owner.handler.removeMessages(1);
                break;
            default:
                break;

        }

        return false;
    }
}
