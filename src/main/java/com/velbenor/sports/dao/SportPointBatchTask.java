/*
 * Callable that SportPointDao.saveAll runs inside a transaction. It upserts each list element as a
 * SportPointInfo through the owner's dao, so one failure undoes the points already written in that
 * call.
 */
package com.velbenor.sports.dao;

import com.velbenor.sports.model.bean.SportPointInfo;

import java.util.List;
import java.util.concurrent.Callable;

class SportPointBatchTask implements Callable<Void> {
	
	final SportPointDao owner;
	final List items;
	
	SportPointBatchTask(SportPointDao owner,List items){
		this.owner = owner;
		this.items = items;
	}

	@Override
	public Void call() throws Exception {
		return saveAll();
	}
	
	public Void saveAll() throws Exception{
		for(Object obj:items){
			SportPointInfo info = (SportPointInfo) obj;
			owner.dao.createOrUpdate(info);
		}
		return null;
	}

}
