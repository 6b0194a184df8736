/*
 * Stores SportPointInfo rows and queries them per sport through the sportInfo_id column: all
 * points, the first and last by id, a count, or a bulk delete. Failures are printed and turned
 * into null, false or 0 results.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.velbenor.sports.model.bean.SportPointInfo;

import java.sql.SQLException;
import java.util.List;

public class SportPointDao extends BaseDao {

	Dao<SportPointInfo, Integer> dao;

	public SportPointDao(Context context) {
		super(context);
		try {
			dao = helper.getDao(SportPointInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void save(SportPointInfo info) {
		try {
			dao.createOrUpdate(info);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void saveAll(List<SportPointInfo> list){
		try {
			TransactionManager.callInTransaction(helper.getConnectionSource(),
					new SportPointBatchTask(this, list));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<SportPointInfo> findBySportId(long sportId) {
		List<SportPointInfo> list = null;
		try {
			// Catches any Exception, not only SQLException, so a null list also covers failures
			// that are not SQL errors.
			list = dao.queryBuilder().where().eq("sportInfo_id", sportId)
					.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public boolean deleteBySportId(long id) {
		boolean flag = false;
		try {
			DeleteBuilder<SportPointInfo, Integer> builder = dao
					.deleteBuilder();
			builder.where().eq("sportInfo_id", id);
			// Removes every point of that sport in one statement.
			builder.delete();
			// True means the delete ran without error, even when it matched no rows.
			flag = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return flag;
	}

	public SportPointInfo findFirstBySportId(long id) {
		SportPointInfo ret = null;
		try {
			// Ascending id order returns the point with the lowest id. The result is null when the
			// sport has no points.
			ret = dao.queryBuilder().orderBy("id", true).where()
					.eq("sportInfo_id", id).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public SportPointInfo findLastBySportId(long id) {
		SportPointInfo ret = null;
		try {
			// Runs the same query with descending id order, which gives the point with the highest
			// id.
			ret = dao.queryBuilder().orderBy("id", false).where()
					.eq("sportInfo_id", id).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int countBySportId(long id) {
		int ret = 0;
		try {
			// countOf returns a long, which is narrowed here to int. A result of 0 can also mean
			// the query failed.
			ret = (int) dao.queryBuilder().where().eq("sportInfo_id", id).countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public List<SportPointInfo> findAll() {
		List<SportPointInfo> list = null;
		try {
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

}
