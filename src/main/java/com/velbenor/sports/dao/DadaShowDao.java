/*
 * Caches shows in the local ORMLite database and reads them back in the order they were saved,
 * using a localInsertTime stamp set on every save. Batch saves run as one transaction via
 * DadaShowBatchSave, and clear empties the table. SQL errors are printed and swallowed.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.velbenor.sports.model.bean.DadaShowInfo.ShowInfo;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 大搭城数据库数据操作类
 *
 */

public class DadaShowDao extends BaseDao{

	Dao<ShowInfo, Integer> dadaShowDao;

	public DadaShowDao(Context context) {
		super(context);
		try {
			dadaShowDao = helper.getDao(ShowInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	//标注排序的存储方法
	public void saveWithTimestamp(ShowInfo data){
		try {
			// Stamping before the upsert means re-saving an existing show moves it to the end of
			// the insert-time order.
			data.setLocalInsertTime(System.currentTimeMillis());
			dadaShowDao.createOrUpdate(data);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public void saveAll(List<ShowInfo> datas){
		try {
			final Callable<Void> myCallable = new DadaShowBatchSave(this,datas);
			TransactionManager.callInTransaction(helper.getConnectionSource(), myCallable);

		}catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void clear()
	{
		try {
			// A delete builder with no where clause removes every row.
			dadaShowDao.deleteBuilder().delete();

		}catch (SQLException e) {
			e.printStackTrace();
		}

	}
	//按照插入时间排序
	public List<ShowInfo> findAllOrderedByInsertTime(){
		List<ShowInfo> datas = null;
		try {
			datas = dadaShowDao.queryBuilder().orderBy("localInsertTime",true).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return datas;
	}

}
