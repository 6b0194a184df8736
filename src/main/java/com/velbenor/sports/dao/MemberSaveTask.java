/*
 * Run by MemberDao.saveAll inside one ORMLite transaction. It calls createOrUpdate for each member
 * in list order through the owner's DAO. An exception stops the loop and rolls back the whole
 * batch.
 */
package com.velbenor.sports.dao;

import com.velbenor.sports.model.bean.MemberInfo;

import java.util.List;
import java.util.concurrent.Callable;

class MemberSaveTask implements Callable {

    final MemberDao owner;
    final List members;

    MemberSaveTask(MemberDao owner, List members) {
        this.owner = owner;
        this.members = members;
    }

    @Override
    public Object call() throws Exception {
        return saveMembers();
    }

    public Void saveMembers() throws Exception {
        for (int i = 0; i < members.size(); i++)
            owner.memberDao.createOrUpdate((MemberInfo) members.get(i));
        return null;
    }
}
