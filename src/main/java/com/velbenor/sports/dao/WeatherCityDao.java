/*
 * Stores weather-city rows and looks up a city's code by a prefix of its name. It takes its
 * DatabaseHelper from getInstance itself rather than through BaseDao. Errors are printed, and
 * lookups then return null.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.misc.TransactionManager;
import com.velbenor.sports.dao2.DatabaseHelper;
import com.velbenor.sports.model.bean.WeatherCities;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class WeatherCityDao {

	Dao<WeatherCities, Integer> dao;

	private DatabaseHelper helper;

	public WeatherCityDao(Context context) {
		try {
			// Both steps share one try block, so a getDao failure leaves dao null while helper is
			// already set.
			helper = DatabaseHelper.getInstance(context);
			dao = helper.getDao(WeatherCities.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void save(WeatherCities weatherCities) {
		try {
			dao.createOrUpdate(weatherCities);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void saveAll(List<WeatherCities> list) {
		try {
			TransactionManager.callInTransaction(helper.getConnectionSource(),
					new WeatherCityBatchTask(this, list));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public String findCodeByCityName(String cityName) {
		// A null name returns null before any query runs. Any other name must have at least two
		// characters, because substring(0, 2) throws StringIndexOutOfBoundsException on a shorter
		// one.
		if(cityName == null)
			return null;
		String code = null;
		try {
			// matches on the first two characters of the city name
			GenericRawResults<String> sRawResults = dao
					.queryRaw(
							"select code from tb_weather_cities where city_name like ?",
							new CityCodeRowMapper(this),
							cityName.substring(0, 2) + "%");
			@SuppressWarnings("rawtypes")
			Iterator iterator = sRawResults.iterator();
			// Returns the first non-null code. The result is null when no row matches or every
			// code is null.
			while (iterator.hasNext()) {
				code = (String) iterator.next();
				if (code != null) {
					return code;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public DatabaseHelper getHelper() {
		return helper;
	}

}
