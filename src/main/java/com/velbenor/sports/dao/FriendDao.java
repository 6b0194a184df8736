/*
 * Manages friends, the member records behind them, and the join rows linking a member to each
 * friend, all in the local ORMLite database. saveFriendsForMember hands the three DAOs to
 * FriendBatchSave and runs it in one transaction, while the lookups and deletes filter friends by
 * owner user id and relation flag. SQLException is printed and swallowed everywhere, so results
 * come back null or unchanged.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.velbenor.sports.model.bean.FriendInfo;
import com.velbenor.sports.model.bean.MemberFriendInfo;
import com.velbenor.sports.model.bean.MemberInfo;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 好友数据操作dao
 *
 */
public class FriendDao extends BaseDao {

    /**
     * The three DAOs are package-private so FriendBatchSave can use them; any may be left null if
     * getDao fails.
     */
    Dao<FriendInfo.Friend, Integer> friendDao;
    Dao<MemberInfo, Integer> memberDao;
    Dao<MemberFriendInfo, Integer> memberFriendDao;


    public FriendDao(Context context) {
        super(context);
        try {
            friendDao = helper.getDao(FriendInfo.Friend.class);
            memberDao = helper.getDao(MemberInfo.class);
            memberFriendDao = helper.getDao(MemberFriendInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存好友
     *
     * @param friend
     */
    public void save(FriendInfo.Friend friend) {
        try {
            // Upserts only the friend row; member and link rows are handled by
            // saveFriendsForMember.
            friendDao.createOrUpdate(friend);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public MemberFriendInfo findMemberFriend(long userId,long friendId)
    {
        MemberFriendInfo data = null;
        try {
            // Both ids are narrowed to int before comparison; returns the first link, or null.
            data = memberFriendDao.queryBuilder().where().eq("userId",(int) userId).and().eq("friendId",(int) friendId).queryForFirst();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }

        return data;
    }
    /**
     * 保存好友列表（包括好友属性）
     *
     * @param friends
     * @param member
     */
    public void saveFriendsForMember(List<FriendInfo.Friend> friends, MemberInfo member) {
        try {
            final Callable<Void> myCallable = new FriendBatchSave(this, friends, member);
            // A failure while saving any friend rolls back every friend, member and link write of
            // this call.
            TransactionManager.callInTransaction(helper.getConnectionSource(), myCallable);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询所有好友
     *
     * @return
     */
    public List<FriendInfo.Friend> findAll() {
        List<FriendInfo.Friend> datas = null;
        try {
            datas = friendDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return datas;

    }
    /**
     * 根据用户Id和关系查询好友
     *
     * @param userId
     * @param relationFlag
     */
    public List<FriendInfo.Friend> findByUserAndRelation(long userId, int relationFlag) {
        List<FriendInfo.Friend> datas = null;
        QueryBuilder<FriendInfo.Friend, Integer> queryBuilder = friendDao.queryBuilder();
        try {
            // Friends whose owner userId and relationFlag both match; null on error.
            queryBuilder.where().eq("userId", userId).and().eq("relationFlag", relationFlag);
            datas = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * 根据用户Id和关系删除好友
     *
     * @param userId
     * @param relationFlag
     */
    public void deleteByUserAndRelation(long userId, int relationFlag) {
        DeleteBuilder<FriendInfo.Friend, Integer> deleteBuilder = friendDao.deleteBuilder();
        try {
            // Deletes only friend rows; the member and link rows for them remain.
            deleteBuilder.where().eq("userId", userId).and().eq("relationFlag", relationFlag);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


}
