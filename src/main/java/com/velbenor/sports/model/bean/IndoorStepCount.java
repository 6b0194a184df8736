/*
 * Immutable event pairing an IndoorRunningFragment with a flag that is true when a run starts and
 * false when it ends. Because it holds the fragment itself, any receiver that keeps the event also
 * keeps that fragment reachable.
 */
package com.velbenor.sports.model.bean;

import com.velbenor.sports.views.fragments.IndoorRunningFragment;

/**
 * 室内跑开始/结束的事件，计步服务据此把步数交给室内跑页面
 */
public class IndoorStepCount {
    private IndoorRunningFragment fragment;
    private boolean startIndoorRun;

    public IndoorStepCount(IndoorRunningFragment fragment, boolean startIndoorRun) {
        this.fragment = fragment;
        this.startIndoorRun = startIndoorRun;
    }

    public IndoorRunningFragment getFragment() {
        return fragment;
    }

    public boolean getStartIndoorRun() {
        return startIndoorRun;
    }
}
