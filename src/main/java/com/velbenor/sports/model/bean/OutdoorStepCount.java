/*
 * Event object that carries the outdoor run activity instance and a start flag, so the receiver
 * can pass steps straight to that activity.
 */
package com.velbenor.sports.model.bean;

import com.velbenor.sports.views.activitys.OutdoorRunActivity;

/**
 * 户外跑开始/结束的事件，计步服务据此把步数交给户外跑页面
 */
public class OutdoorStepCount {
    private OutdoorRunActivity activity;
    /**
     * true marks the start of an outdoor run, false its end.
     */
    private boolean startOutdoorRun;

    public OutdoorStepCount(OutdoorRunActivity activity, boolean startOutdoorRun) {
        this.activity = activity;
        this.startOutdoorRun = startOutdoorRun;
    }

    public OutdoorRunActivity getActivity() {
        return activity;
    }

    public boolean isStartOutdoorRun() {
        return startOutdoorRun;
    }
}
