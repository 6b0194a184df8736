/*
 * Upserts every comment in the list via CommentDao's DAO; CommentDao.saveAll runs it in one
 * transaction, so an element that fails the cast or the upsert aborts and rolls back the batch.
 */
package com.velbenor.sports.dao;

import com.velbenor.sports.model.bean.CommentInfo;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 评论数据存储类
 *
 */
class CommentBatchSave implements Callable<Void> {
	final CommentDao commentDao;
	final List comments;

	CommentBatchSave(CommentDao commentDao, List objects) {
		this.commentDao = commentDao;
		this.comments = objects;
	}
	@Override
	public Void call() throws Exception {
		List<CommentInfo.Comment> comments = this.comments;

		// perform all of the inserts or updates
		for (CommentInfo.Comment comment : comments) {
			commentDao.commentDao.createOrUpdate(comment);
		}
		return null;
	}


}
