/*
 * Upserts each club in the list through ClubDao2's DAO; ClubDao2.saveAll runs it inside one
 * database transaction so the batch commits or rolls back as a whole.
 */
package com.velbenor.sports.dao;

import com.velbenor.sports.model.bean.ClubShowInfo;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 俱乐部数据存储类
 *
 */
class ClubBatchSave implements Callable<Void> {
	final ClubDao2 clubDao;
	final List clubs;

	ClubBatchSave(ClubDao2 clubDao, List objects) {
		this.clubDao = clubDao;
		this.clubs = objects;
	}
	@Override
	public Void call() throws Exception {
		List<ClubShowInfo.Club> clubs = this.clubs;

		// perform all of the inserts or updates
		for (ClubShowInfo.Club club : clubs) {
			clubDao.clubDao.createOrUpdate(club);
		}
		return null;
	}


}
