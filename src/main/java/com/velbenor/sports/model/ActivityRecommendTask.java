/*
 * Runnable that reads every stored recommended activity from its owner's ActivityRecommendDao2 and
 * reports them to the listener with "0" as the first argument, on whatever thread TaskExecutor
 * runs it.
 */
package com.velbenor.sports.model;

import com.velbenor.sports.model.callback.ResultListener;

class ActivityRecommendTask implements Runnable {
    final ActivityRecommendModel2 owner;
    final ResultListener callback;

    ActivityRecommendTask(ActivityRecommendModel2 owner, ResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onResult("0", owner.activityStore.findAll());
    }
}
