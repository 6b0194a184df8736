/*
 * Saves and reads comments in the local ORMLite database; saveAll wraps CommentBatchSave in one
 * transaction. Errors are printed, not thrown, so findAll returns null on failure.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.velbenor.sports.model.bean.CommentInfo;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 评论数据库数据操作类
 *
 */

public class CommentDao extends BaseDao{

	/**
	 * Package-private for CommentBatchSave; stays null if getDao fails.
	 */
	Dao<CommentInfo.Comment, Integer> commentDao;

	public CommentDao(Context context) {
		super(context);
		try {
			commentDao = helper.getDao(CommentInfo.Comment.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public void save(CommentInfo.Comment data){
		try {
			commentDao.createOrUpdate(data);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public void saveAll(List<CommentInfo.Comment> datas){
		try {
			final Callable<Void> myCallable = new CommentBatchSave(this,datas);
			// If any upsert fails, the whole batch is rolled back and the error only printed.
			TransactionManager.callInTransaction(helper.getConnectionSource(), myCallable);

		}catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<CommentInfo.Comment> findAll(){
		List<CommentInfo.Comment> datas = null;
		try {
			datas = commentDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return datas;

	}
}
