/*
 * Stamps each show with the current time as its local insert time, then upserts it through
 * DadaShowDao's DAO, all within the transaction that DadaShowDao.saveAll opens.
 */
package com.velbenor.sports.dao;

import com.velbenor.sports.model.bean.DadaShowInfo.ShowInfo;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 作品数据存储类
 *
 */
class DadaShowBatchSave implements Callable<Void> {
	final DadaShowDao dadaShowDao;
	final List shows;

	DadaShowBatchSave(DadaShowDao dadaShowDao, List objects) {
		this.dadaShowDao = dadaShowDao;
		this.shows = objects;
	}
	@Override
	public Void call() throws Exception {
		List<ShowInfo> shows = this.shows;

		// perform all of the inserts or updates
		for (ShowInfo show : shows) {
			// Shows stamped in the same millisecond share a value.
			show.setLocalInsertTime(System.currentTimeMillis());
			dadaShowDao.dadaShowDao.createOrUpdate(show);
		}
		return null;
	}


}
