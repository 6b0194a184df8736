/*
 * Callable for SportDao.saveAll. Inside the transaction that TransactionManager opens, it upserts
 * each SportInfo through the owner's sportDao, and a thrown exception rolls back the whole batch.
 */
package com.velbenor.sports.dao;

import com.velbenor.sports.model.bean.SportInfo;

import java.util.List;
import java.util.concurrent.Callable;

class SportBatchTask implements Callable<Void> {
    final SportDao owner;
    final List<SportInfo> sports;

    SportBatchTask(SportDao owner, List<SportInfo> sports) {
        this.owner = owner;
        this.sports = sports;
    }

    @Override
    public Void call() throws Exception {
        return saveItems();
    }

    public Void saveItems() throws Exception {
        for (SportInfo sport : sports) {
            owner.sportDao.createOrUpdate(sport);
        }
        return null;
    }
}
