/*
 * Reads every cached club from the owning ClubModel's store and hands the list to the callback
 * with result code "0".
 */
package com.velbenor.sports.model;

import com.velbenor.sports.model.callback.ResultListener;

class ClubListTask implements Runnable {
    final ClubModel owner;
    final ResultListener callback;

    ClubListTask(ClubModel owner, ResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }
    @Override
    public void run() {
        callback.onResult("0", owner.clubStore.findAll());
    }
}
