/*
 * Upserts each friend-circle entry through FriendCircleDao's DAO; FriendCircleDao.saveAll calls it
 * inside one transaction, so a failed upsert rolls back the entries saved before it in the same
 * call.
 */
package com.velbenor.sports.dao;

import com.velbenor.sports.model.bean.FriendCircleInfo;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 朋友圈数据存储类
 *
 */
class FriendCircleBatchSave implements Callable<Void> {
	final FriendCircleDao friendCircleDao;
	final List circles;

	FriendCircleBatchSave(FriendCircleDao friendCircleDao, List objects) {
		this.friendCircleDao = friendCircleDao;
		this.circles = objects;
	}

	@Override
	public Void call() throws Exception {
		List<FriendCircleInfo.FriendCircle> friendCircles = circles;

		// perform all of the inserts or updates
		for (FriendCircleInfo.FriendCircle friendCircle : friendCircles) {
			friendCircleDao.friendCircleDao.createOrUpdate(friendCircle);
		}
		return null;
	}


}
