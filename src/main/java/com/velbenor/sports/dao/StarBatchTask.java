/*
 * Upserts every element of a raw list as a StarInfo through StarDao's dao. StarDao.saveAll runs it
 * inside one transaction, so a failure undoes the whole batch.
 */
package com.velbenor.sports.dao;

import com.velbenor.sports.model.bean.StarInfo;

import java.util.List;
import java.util.concurrent.Callable;

class StarBatchTask implements Callable<Void> {
	
	final StarDao owner;
	final List items;
	
	StarBatchTask(StarDao owner,List items){
		this.owner = owner;
		this.items = items;
	}

	@Override
	public Void call() throws Exception {
		return saveAll();
	}
	
	public Void saveAll() throws Exception{
		for(Object obj:items){
			StarInfo info = (StarInfo) obj;
			owner.dao.createOrUpdate(info);
		}
		return null;
	}

}
