/*
 * Saves and reads image records in the local ORMLite database, with saveAll running ImageBatchSave
 * in one transaction. SQL errors are printed rather than thrown, so callers see only a null list
 * or no change.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.velbenor.sports.model.bean.ImageInfo;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 图片数据库数据操作类
 *
 */

public class ImageDao extends BaseDao{

	/**
	 * Package-private for ImageBatchSave; null if getDao failed in the constructor.
	 */
	Dao<ImageInfo, Integer> imageDao;

	public ImageDao(Context context) {
		super(context);
		try {
			imageDao = helper.getDao(ImageInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public void save(ImageInfo data){
		try {
			imageDao.createOrUpdate(data);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public void saveAll(List<ImageInfo> datas){
		try {
			final Callable<Void> myCallable = new ImageBatchSave(this,datas);
			TransactionManager.callInTransaction(helper.getConnectionSource(), myCallable);

		}catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<ImageInfo> findAll(){
		List<ImageInfo> datas = null;
		try {
			// Returns every stored image, or null on a query failure.
			datas = imageDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return datas;

	}
}
