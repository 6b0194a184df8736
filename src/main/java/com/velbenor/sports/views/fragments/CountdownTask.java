/*
 * Timer task that, on each run, posts message 1 to the owner so the countdown is drawn from a
 * message rather than from the timer thread.
 */
package com.velbenor.sports.views.fragments;

import java.util.TimerTask;

/**
 * 开始室内跑前的倒计时，每秒通知界面一次
 */
class CountdownTask extends TimerTask {
    final IndoorRunStartFragment owner;

    CountdownTask(IndoorRunStartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.sendEmptyMessage(1);
    }
}
