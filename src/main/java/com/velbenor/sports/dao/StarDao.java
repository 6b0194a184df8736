/*
 * Saves StarInfo rows one at a time or in one transaction, and reads them all or one page at a
 * time through an ORMLite dao. SQL errors are printed, and reads then return null.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.velbenor.sports.model.bean.StarInfo;

import java.sql.SQLException;
import java.util.List;

public class StarDao extends BaseDao {
	Dao<StarInfo, Integer> dao;

	public StarDao(Context context) {
		super(context);
		try {
			dao = helper.getDao(StarInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void save(StarInfo starInfo) {
		try {
			dao.createOrUpdate(starInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void saveAll(List<StarInfo> list) {
		try {
			TransactionManager.callInTransaction(helper.getConnectionSource(),
					new StarBatchTask(this, list));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<StarInfo> findAll() {
		List<StarInfo> list = null;
		try {
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<StarInfo> findPage(long pageSize, long page) {
		List<StarInfo> list = null;
		try {
			// Pages count from 1: page 3 with pageSize 20 skips (3 - 1) * 20 = 40 rows and returns
			// up to 20. No orderBy is set, so rows come back in whatever order the database
			// returns.
			list = dao.queryBuilder().limit(pageSize)
					.offset((page - 1) * pageSize).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

}
