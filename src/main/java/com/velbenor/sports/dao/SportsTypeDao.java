/*
 * Stores SportsTypeInfo.SportType rows through the helper's ORMLite dao and looks them up all at
 * once, by parentId or by categoryCode. Errors are printed, and the read methods then return null.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.velbenor.sports.model.bean.SportsTypeInfo;

import java.sql.SQLException;
import java.util.List;

public class SportsTypeDao extends BaseDao {
	/**
	 * SportsTypeBatchTask reads this field, so it is package-visible. It is null if getDao failed.
	 */
	Dao<SportsTypeInfo.SportType, Integer> dao;

	public SportsTypeDao(Context context) {
		super(context);
		try {
			dao = helper.getDao(SportsTypeInfo.SportType.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void save(SportsTypeInfo.SportType sportType) {
		try {
			dao.createOrUpdate(sportType);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void saveAll(List<SportsTypeInfo.SportType> list) {
		try {
			TransactionManager.callInTransaction(helper.getConnectionSource(),
					new SportsTypeBatchTask(this, list));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<SportsTypeInfo.SportType> findAll() {
		List<SportsTypeInfo.SportType> list = null;
		try {
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<SportsTypeInfo.SportType> findByParentId(int parentId) {
		List<SportsTypeInfo.SportType> list = null;
		try {
			// Returns an empty list when no row has that parentId, and null only on a query error.
			list = dao.queryBuilder().where().eq("parentId", parentId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public SportsTypeInfo.SportType findByCategoryCode(String categoryCode) {
		SportsTypeInfo.SportType item = null;
		try {
			// queryForFirst returns a single row even if several share the code. It returns null
			// when none match or the query fails.
			item = dao.queryBuilder().where().eq("categoryCode", categoryCode)
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return item;
	}
}
