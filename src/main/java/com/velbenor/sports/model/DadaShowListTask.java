/*
 * Loads the cached shows from the owning model's store in insert order and passes them to the
 * callback with result code "0", on whichever thread TaskExecutor runs it.
 */
package com.velbenor.sports.model;

import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.model.callback.ResultListener;

import java.util.List;

class DadaShowListTask implements Runnable {
    final DadaShowListModel owner;
    final ResultListener callback;

    DadaShowListTask(DadaShowListModel owner, ResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<DadaShowInfo.ShowInfo> shows =  owner.dadaStore.findAllOrderedByInsertTime();
        callback.onResult("0",shows);
    }
}
