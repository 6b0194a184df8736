/*
 * Transaction body for WeatherCityDao.saveAll. It casts each raw list element to WeatherCities,
 * upserts it with the owner's dao, and returns null once all items are written.
 */
package com.velbenor.sports.dao;

import com.velbenor.sports.model.bean.WeatherCities;

import java.util.List;
import java.util.concurrent.Callable;

class WeatherCityBatchTask implements Callable<Void> {

	final WeatherCityDao owner;
	final List items;

	WeatherCityBatchTask(WeatherCityDao owner, List items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public Void call() throws Exception {
		return saveAll();
	}

	public Void saveAll() throws Exception {
		for(Object obj:items){
			WeatherCities info = (WeatherCities) obj;
			owner.dao.createOrUpdate(info);
		}
		return null;
	}

}
