/*
 * Carries one step count from the step counter to OutdoorRunActivity.setStepBase when run.
 */
package com.velbenor.sports.views.activitys;

/**
 * 计步器报来的当前步数
 */
class UiStepRunnable implements Runnable {

    final OutdoorRunActivity activity;
    final int step;

    UiStepRunnable(OutdoorRunActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void run() {
        activity.setStepBase(step);
    }
}
