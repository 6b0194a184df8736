/*
 * Reuses the cancel handler of the running screen, passing the slider view as the clicked view.
 */
package com.velbenor.sports.views.activitys;

/**
 * 跑步中把滑块滑到头(解锁)时执行：暂停跑步
 */
class SlideTipListener implements Runnable {

    final OutdoorRunActivity activity;

    SlideTipListener(OutdoorRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onClickCancel(activity.cancelSlider);
    }
}
