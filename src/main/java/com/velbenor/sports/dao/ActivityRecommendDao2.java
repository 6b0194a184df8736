/*
 * Stores and reads ActivityInfo rows through an ORMLite dao obtained from the database helper.
 * saveAll hands the list to ActivityRecommendBatchTask and runs it inside one transaction.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.velbenor.sports.model.bean.ActivityRecommendInfo.ActivityInfo;

import java.sql.SQLException;
import java.util.List;

public class ActivityRecommendDao2 extends BaseDao {
	/**
	 * Package-visible so the batch task can write through it. It stays null if getDao fails in the
	 * constructor, because that error is only printed.
	 */
	Dao<ActivityInfo, Integer> dao;

	public ActivityRecommendDao2(Context context) {
		super(context);
		try {
			dao = helper.getDao(ActivityInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void save(ActivityInfo activityInfo) {
		try {
			dao.createOrUpdate(activityInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void saveAll(List<ActivityInfo> list) {
		try {
			// If any item fails, the whole batch is rolled back, and the error is only printed.
			TransactionManager.callInTransaction(helper.getConnectionSource(),
					new ActivityRecommendBatchTask(this, list));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<ActivityInfo> findAll() {
		List<ActivityInfo> list = null;
		try {
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

}
