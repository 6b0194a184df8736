/*
 * Upserts a list of Club objects one by one through the owning ClubDao's package-visible dao
 * field. ClubDao.saveAll runs it inside a transaction, so a failure on any item rolls back the
 * whole list.
 */
package com.velbenor.sports.dao;

import com.velbenor.sports.model.bean.ClubShowInfo.Club;

import java.util.List;
import java.util.concurrent.Callable;

class ClubBatchTask implements Callable<Void> {
    final ClubDao owner;
    final List<Club> clubs;

    ClubBatchTask(ClubDao owner, List<Club> clubs) {
        this.owner = owner;
        this.clubs = clubs;
    }

    @Override
    public Void call() throws Exception {
        return saveItems();
    }

    public Void saveItems() throws Exception {
        for (Club club : clubs) {
            owner.dao.createOrUpdate(club);
        }
        return null;
    }
}
