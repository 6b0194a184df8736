/*
 * Persists AreaInfo.Area rows through an ORMLite dao taken from the helper, and queries them
 * either all at once or by parent id. Every method prints SQL errors and then returns null or
 * nothing instead of throwing.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.velbenor.sports.model.bean.AreaInfo;

import java.sql.SQLException;
import java.util.List;

public class AreaDao extends BaseDao {

	Dao<AreaInfo.Area, Integer> dao;

	public AreaDao(Context context) {
		super(context);
		try {
			dao = helper.getDao(AreaInfo.Area.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void save(AreaInfo.Area area) {
		try {
			dao.createOrUpdate(area);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void update(AreaInfo.Area area) {
		try {
			// Unlike save, update changes an existing row only and inserts nothing when the id is
			// absent.
			dao.update(area);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void saveAll(List<AreaInfo.Area> list) {
		try {
			TransactionManager.callInTransaction(helper.getConnectionSource(),
					new AreaBatchTask(this, list));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<AreaInfo.Area> findAll() {
		List<AreaInfo.Area> list = null;
		try {
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<AreaInfo.Area> findByParentId(int parentId) {
		List<AreaInfo.Area> list = null;
		try {
			// Returns the rows whose parentId column equals the argument. The list is empty when
			// none match and null only if the query fails.
			list = dao.queryBuilder().where().eq("parentId", parentId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
}
