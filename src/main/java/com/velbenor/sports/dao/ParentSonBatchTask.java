/*
 * Callable that ParentSonDao.saveAll runs within one transaction. It calls createOrUpdate on the
 * owner's parentSonDao for each ParentSonInfo, so an exception on any element rolls back the
 * earlier ones too.
 */
package com.velbenor.sports.dao;

import com.velbenor.sports.model.bean.ParentSonInfo;

import java.util.List;
import java.util.concurrent.Callable;

class ParentSonBatchTask implements Callable<Void> {
	final ParentSonDao owner;
	final List<ParentSonInfo> parentSonInfoList;

	ParentSonBatchTask(ParentSonDao owner, List<ParentSonInfo> parentSonInfoList) {
		this.owner = owner;
		this.parentSonInfoList = parentSonInfoList;
	}

	@Override
	public Void call() throws Exception {
		return saveItems();
	}

	public Void saveItems() throws Exception {
		for (ParentSonInfo info : parentSonInfoList) {
			owner.parentSonDao.createOrUpdate(info);
		}
		return null;
	}
}
