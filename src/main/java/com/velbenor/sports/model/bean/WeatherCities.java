/*
 * ORMLite row in tb_weather_cities that maps a city name, stored in column city_name, to a weather
 * code. The id is generated by the database, so new rows need no id.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 天气城市编码（按城市名查天气用的城市代码）
 */
@DatabaseTable(tableName = "tb_weather_cities")
public class WeatherCities {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "city_name")
    private String cityName;
    @DatabaseField
    private String code;

    public String getCityName() {
        return cityName;
    }

    public String getCode() {
        return code;
    }
}
