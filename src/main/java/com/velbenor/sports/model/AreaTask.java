/*
 * Runnable that queries the owner's AreaDao by the int index and passes the rows to the listener
 * together with the string parentId it was given.
 */
package com.velbenor.sports.model;

import com.velbenor.sports.model.callback.ResultListener;

class AreaTask implements Runnable {
    final AreaModel owner;
    final ResultListener callback;
    final String parentId;
    final int index;

    AreaTask(AreaModel owner, ResultListener callback, String parentId, int index) {
        this.owner = owner;
        this.callback = callback;
        this.parentId = parentId;
        this.index = index;
    }

    @Override
    public void run() {
        callback.onResult(parentId, owner.areaStore.findByParentId(index));
    }
}
