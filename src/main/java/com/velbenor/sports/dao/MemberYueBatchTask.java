/*
 * Callable that MemberYueDao.saveAll runs inside a transaction. It upserts each MemberYue through
 * the owner's dao with createOrUpdate, and any exception leaves the loop and rolls back the rows
 * already written in that call.
 */
package com.velbenor.sports.dao;

import com.velbenor.sports.model.bean.MemberYueInfo.MemberYue;

import java.util.List;
import java.util.concurrent.Callable;

class MemberYueBatchTask implements Callable<Void> {
    final MemberYueDao owner;
    final List<MemberYue> memberYues;

    MemberYueBatchTask(MemberYueDao owner, List<MemberYue> memberYues) {
        this.owner = owner;
        this.memberYues = memberYues;
    }

    @Override
    public Void call() throws Exception {
        return saveItems();
    }

    public Void saveItems() throws Exception {
        for (MemberYue memberYue : memberYues) {
            owner.dao.createOrUpdate(memberYue);
        }
        return null;
    }
}
