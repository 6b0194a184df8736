/*
 * Maps each raw result row to its first column, so the query WeatherCityDao runs must select the
 * code as its first column. Column names are ignored.
 */
package com.velbenor.sports.dao;

import com.j256.ormlite.dao.RawRowMapper;

import java.sql.SQLException;

class CityCodeRowMapper implements RawRowMapper<String> {

	final WeatherCityDao owner;

	CityCodeRowMapper(WeatherCityDao owner) {
		this.owner = owner;
	}

	@Override
	public String mapRow(String[] columnNames, String[] resultColumns)
			throws SQLException {
		return extractCode(columnNames, resultColumns);
	}

	public String extractCode(String[] columnNames, String[] resultColumns)
			throws SQLException {

		return resultColumns[0];
	}

}
