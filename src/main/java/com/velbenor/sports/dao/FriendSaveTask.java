/*
 * Run by MemberFriendDao.saveAll inside one ORMLite transaction. It inserts each friend in list
 * order through the owner's package-visible dao. An exception stops the loop and propagates, so
 * the transaction rolls back.
 */
package com.velbenor.sports.dao;

import com.velbenor.sports.model.bean.MemberFriendInfo;

import java.util.List;
import java.util.concurrent.Callable;

class FriendSaveTask implements Callable {

    final MemberFriendDao owner;
    final List friends;

    FriendSaveTask(MemberFriendDao owner, List friends) {
        this.owner = owner;
        this.friends = friends;
    }

    @Override
    public Object call() throws Exception {
        return saveFriends();
    }

    public Void saveFriends() throws Exception {
        for (int i = 0; i < friends.size(); i++) {
            owner.dao.create((MemberFriendInfo) friends.get(i));
        }
        return null;
    }
}
