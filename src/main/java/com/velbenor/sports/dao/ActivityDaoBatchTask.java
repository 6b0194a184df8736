/*
 * Writes a list of activity records through the dao held by an ActivityRecommendDao, one
 * createOrUpdate per item, as a Callable so that a caller can run the whole loop inside one
 * transaction.
 */
package com.velbenor.sports.dao;

import com.velbenor.sports.model.bean.ActivityRecommendInfo;

import java.util.List;
import java.util.concurrent.Callable;

class ActivityDaoBatchTask implements Callable<Void> {

	final ActivityRecommendDao helper;
	final List items;

	ActivityDaoBatchTask(ActivityRecommendDao helper, List items) {
		this.helper = helper;
		this.items = items;
	}

	@Override
	public Void call() throws Exception {
		return saveAll();
	}

	public Void saveAll() throws Exception {
		for (Object obj : items) {
			ActivityRecommendInfo.ActivityInfo info = (ActivityRecommendInfo.ActivityInfo) obj;
			helper.dao.createOrUpdate(info);
		}
		return null;
	}

}
