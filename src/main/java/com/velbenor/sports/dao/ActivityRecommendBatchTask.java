/*
 * Batch writer for ActivityRecommendDao2. call() walks the list, casts each element to
 * ActivityInfo and upserts it with the owner's dao. It returns null and lets any failure propagate
 * to the caller.
 */
package com.velbenor.sports.dao;

import com.velbenor.sports.model.bean.ActivityRecommendInfo.ActivityInfo;

import java.util.List;
import java.util.concurrent.Callable;

class ActivityRecommendBatchTask implements Callable<Void> {
	
	final ActivityRecommendDao2 owner;
	final List items;
	
	ActivityRecommendBatchTask(ActivityRecommendDao2 owner,List items){
		this.owner = owner;
		this.items = items;
	}

	@Override
	public Void call() throws Exception {
		return saveAll();
	}
	
	public Void saveAll() throws Exception{
		for(Object obj:items){
			ActivityInfo info = (ActivityInfo) obj;
			owner.dao.createOrUpdate(info);
		}
		return null;
	}

}
