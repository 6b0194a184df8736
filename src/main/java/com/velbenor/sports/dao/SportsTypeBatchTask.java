/*
 * Callable that SportsTypeDao.saveAll runs in a transaction. Each raw list element is cast to
 * SportsTypeInfo.SportType and upserted, and the first failure propagates so that the transaction
 * rolls back.
 */
package com.velbenor.sports.dao;

import com.velbenor.sports.model.bean.SportsTypeInfo;

import java.util.List;
import java.util.concurrent.Callable;

class SportsTypeBatchTask implements Callable<Void> {
	
	final SportsTypeDao owner;
	final List items;
	
	SportsTypeBatchTask(SportsTypeDao owner,List items){
		this.owner = owner;
		this.items = items;
	}

	@Override
	public Void call() throws Exception {
		return saveAll();
	}
	
	public Void saveAll() throws Exception{
		for(Object obj:items){
			SportsTypeInfo.SportType info = (SportsTypeInfo.SportType) obj;
			owner.dao.createOrUpdate(info);
		}
		return null;
	}

}
