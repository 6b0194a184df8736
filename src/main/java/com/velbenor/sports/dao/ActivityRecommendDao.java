/*
 * Persists ActivityInfo rows through an ORMLite Dao taken from the helper that BaseDao supplies.
 * It offers single and batched upserts, a full read, a paged read and a full delete. Every method
 * catches SQLException and prints it, so a failed read returns null and a failed write returns
 * normally.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.velbenor.sports.model.bean.ActivityRecommendInfo.ActivityInfo;

import java.sql.SQLException;
import java.util.List;

public class ActivityRecommendDao extends BaseDao {

    Dao<ActivityInfo, Integer> dao;

    public ActivityRecommendDao(Context context) {
        super(context);
        try {
            // If the lookup fails, the trace is printed and dao stays null.
            dao = helper.getDao(ActivityInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void save(ActivityInfo activity) {
        try {
            dao.createOrUpdate(activity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveAll(List<ActivityInfo> activities) {
        try {
            // The list goes to ActivityDaoBatchTask inside one transaction, and TransactionManager
            // commits when the callable returns and rolls back if it throws.
            TransactionManager.callInTransaction(helper.getConnectionSource(), new ActivityDaoBatchTask(this, activities));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<ActivityInfo> findAll() {
        List<ActivityInfo> recos = null;
        try {
            recos = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return recos;
    }

    public List<ActivityInfo> findPage(long pageSize, long pageNum) {
        List<ActivityInfo> recos = null;
        try {
            // Pages are 1-based: pageSize 10 and pageNum 3 give offset 20, which is rows 21 to 30.
            // No ordering is set, so row order is whatever the database returns.
            recos = dao.queryBuilder().limit(pageSize).offset(pageSize * (pageNum - 1)).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return recos;
    }


    public void deleteAll() {
        try {
            DeleteBuilder<ActivityInfo, Integer> builder = dao.deleteBuilder();
            // A DeleteBuilder with no where clause removes every row in the table.
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
