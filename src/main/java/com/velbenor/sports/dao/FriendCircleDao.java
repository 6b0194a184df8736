/*
 * Saves and reads friend-circle entries in the local ORMLite database, batching saves through
 * FriendCircleBatchSave in one transaction. Each method prints and swallows SQLException, so
 * findAll yields null on failure.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.velbenor.sports.model.bean.FriendCircleInfo;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 朋友圈数据库数据操作类
 *
 */

public class FriendCircleDao extends BaseDao{

	/**
	 * Package-private so FriendCircleBatchSave can call it; null when getDao failed.
	 */
	Dao<FriendCircleInfo.FriendCircle, Integer> friendCircleDao;

	public FriendCircleDao(Context context) {
		super(context);
		try {
			friendCircleDao = helper.getDao(FriendCircleInfo.FriendCircle.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public void save(FriendCircleInfo.FriendCircle data){
		try {
			// Inserts when the entry's id is new, otherwise updates the stored row.
			friendCircleDao.createOrUpdate(data);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public void saveAll(List<FriendCircleInfo.FriendCircle> datas){
		try {
			final Callable<Void> myCallable = new FriendCircleBatchSave(this,datas);
			TransactionManager.callInTransaction(helper.getConnectionSource(), myCallable);

		}catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<FriendCircleInfo.FriendCircle> findAll(){
		List<FriendCircleInfo.FriendCircle> datas = null;
		try {
			datas = friendCircleDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return datas;

	}

}
