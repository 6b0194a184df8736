/*
 * Stores and reads Club rows through an ORMLite Dao taken from the BaseDao helper, one at a time
 * or as a transactional batch run by ClubBatchTask. Each method catches SQLException and prints
 * it, so findAll returns null on failure.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.velbenor.sports.model.bean.ClubShowInfo.Club;

import java.sql.SQLException;
import java.util.List;

/**
 * 俱乐部数据操作
 *
 */
public class ClubDao extends BaseDao {
    /**
     * Package-visible so ClubBatchTask can call createOrUpdate on it.
     */
    Dao<Club, Integer> dao;

    public ClubDao(Context context) {
        super(context);
        try {
            dao = helper.getDao(Club.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void save(Club club) {
        try {
            dao.createOrUpdate(club);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveAll(List<Club> clubs) {
        try {
            // Running the batch in one transaction makes the whole list commit together or roll
            // back together.
            TransactionManager.callInTransaction(helper.getConnectionSource(), new ClubBatchTask(this, clubs));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<Club> findAll() {
        List<Club> clubs = null;
        try {
            clubs = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return clubs;
    }
}
