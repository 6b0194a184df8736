/*
 * Stores one member's friend list inside a transaction. For each friend it ensures a member record
 * exists, refreshes that member's alias and logo by raw SQL, upserts the friend, and links the
 * friend to the owning member when no link exists yet.
 */
package com.velbenor.sports.dao;

import com.velbenor.sports.model.bean.FriendInfo;
import com.velbenor.sports.model.bean.MemberFriendInfo;
import com.velbenor.sports.model.bean.MemberInfo;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 好友数据操作并发类
 *
 */
class FriendBatchSave implements Callable<Void> {
    final MemberInfo member;
    final FriendDao friendDao;
    final List friends;

    FriendBatchSave(FriendDao friendDao, List friends, MemberInfo member) {
        this.friendDao = friendDao;
        this.friends = friends;
        this.member = member;
    }

    @Override
    public Void call() throws Exception {

        // perform all of the inserts or updates
        for (FriendInfo.Friend data : (List<FriendInfo.Friend>)friends) {

            MemberInfo memberInfo = data.prepareMember();

            //给好友去重（通过是否存在MemberId）
            friendDao.memberDao.createIfNotExists(memberInfo);

            StringBuilder userId = new StringBuilder();

            // For relation flags 1 and 2 the row is matched on the friend's memberId, otherwise on
            // its userId.
            if(data.getRelationFlag() == 2 || data.getRelationFlag() == 1)
                userId.append(data.getMemberId());
            else
                userId.append(data.getUserId());

            friendDao.memberDao.updateRaw("update tb_member_info set memberAlias = ?," +
                            "memberLogo = ? where userId = ?",
                    memberInfo.getMemberAlias(),
                    memberInfo.getMemberLogo(),
                    userId+"");

            friendDao.friendDao.createOrUpdate(data);

            MemberFriendInfo memberFriendInfo = friendDao.findMemberFriend(member.getUserId(), data.getFriendId());

            // The link is only created here, never updated, so an existing pair keeps its row.
            if(memberFriendInfo == null) {
                memberFriendInfo = new MemberFriendInfo();
                memberFriendInfo.setFriend(data);
                memberFriendInfo.setMember(member);
                friendDao.memberFriendDao.createOrUpdate(memberFriendInfo);
            }
        }
        return null;
    }
}
