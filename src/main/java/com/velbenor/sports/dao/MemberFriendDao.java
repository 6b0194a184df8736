/*
 * Stores friend rows through one ORMLite DAO, one at a time or in bulk. The bulk save runs
 * FriendSaveTask in a single transaction. Errors are printed, not thrown.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.velbenor.sports.model.bean.MemberFriendInfo;

import java.sql.SQLException;
import java.util.List;

public class MemberFriendDao extends BaseDao {

    /**
     * Package-visible so FriendSaveTask can insert through it.
     */
    Dao<MemberFriendInfo, Integer> dao;

    public MemberFriendDao(Context context) {
        super(context);
        try {
            dao = helper.getDao(MemberFriendInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void save(MemberFriendInfo friend) {

        try {
            dao.createOrUpdate(friend);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * All friends are inserted in one transaction, so any failure leaves none saved.
     */
    public void saveAll(List<MemberFriendInfo> friends) {
        try {
            TransactionManager.callInTransaction(helper.getConnectionSource(), new FriendSaveTask(this, friends));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<MemberFriendInfo> findAll() {
        List<MemberFriendInfo> members = null;
        try {
            members = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null when the query fails.
        return members;
    }

}
