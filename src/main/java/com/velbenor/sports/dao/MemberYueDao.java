/*
 * Saves and loads MemberYue rows with an ORMLite Dao taken from the BaseDao helper, either one at
 * a time or as a transactional batch handed to MemberYueBatchTask. Errors are printed and
 * swallowed, and findAll then returns null.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.velbenor.sports.model.bean.MemberYueInfo.MemberYue;

import java.sql.SQLException;
import java.util.List;

/**
 * 约操作
 *
 */
public class MemberYueDao extends BaseDao {

    /**
     * Left package-visible because MemberYueBatchTask writes through it.
     */
    Dao<MemberYue, Integer> dao;

    public MemberYueDao(Context context) {
        super(context);
        try {
            dao = helper.getDao(MemberYue.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void save(MemberYue memberYue) {
        try {
            // createOrUpdate inserts when the object's id is not yet in the table and updates that
            // row otherwise.
            dao.createOrUpdate(memberYue);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveAll(List<MemberYue> memberYues) {
        try {
            TransactionManager.callInTransaction(helper.getConnectionSource(), new MemberYueBatchTask(this, memberYues));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<MemberYue> findAll() {
        List<MemberYue> memberYues = null;
        try {
            memberYues = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return memberYues;
    }
}
