/*
 * Upserts each element of a raw list as an AreaInfo.Area through AreaDao's dao. An element of
 * another type throws ClassCastException, which ends the loop and fails the transaction.
 */
package com.velbenor.sports.dao;

import com.velbenor.sports.model.bean.AreaInfo;

import java.util.List;
import java.util.concurrent.Callable;

class AreaBatchTask implements Callable<Void>{
	
	final AreaDao owner;
	final List items;
	
	AreaBatchTask(AreaDao owner,List items){
		this.owner = owner;
		this.items = items;
	}

	@Override
	public Void call() throws Exception {
		return saveAll();
	}
	
	public Void saveAll() throws Exception{
		for(Object obj:items){
			AreaInfo.Area info = (AreaInfo.Area) obj;
			owner.dao.createOrUpdate(info);
		}
		return null;
	}

}
