/*
 * Saves and reads clubs in the local ORMLite database, with batch saves done as one transaction
 * through ClubBatchSave. SQL errors are printed and swallowed, so failures show only as null
 * results or unchanged data.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.velbenor.sports.model.bean.ClubShowInfo;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 俱乐部数据库数据操作类
 *
 */

public class ClubDao2 extends BaseDao{

	/**
	 * Package-private so ClubBatchSave can use it; null if getDao failed.
	 */
	Dao<ClubShowInfo.Club, Integer> clubDao;

	public ClubDao2(Context context) {
		super(context);
		try {
			clubDao = helper.getDao(ClubShowInfo.Club.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public void save(ClubShowInfo.Club data){
		try {
			clubDao.createOrUpdate(data);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public void update(ClubShowInfo.Club data){
		try {
			// Unlike save, update only changes an existing row with this id and inserts nothing.
			clubDao.update(data);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public void saveAll(List<ClubShowInfo.Club> datas){
		try {
			final Callable<Void> myCallable = new ClubBatchSave(this,datas);
			TransactionManager.callInTransaction(helper.getConnectionSource(), myCallable);

		}catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<ClubShowInfo.Club> findAll(){
		List<ClubShowInfo.Club> datas = null;
		try {
			datas = clubDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return datas;

	}

}
