/*
 * Mutable, serializable location with lat and lon doubles plus city, district and address strings,
 * each set separately. Coordinates default to 0.0, which is a real point, so an unset instance
 * cannot be told apart from one at latitude 0, longitude 0 by the numbers alone.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 位置信息
 */
public class LocationInfo implements Serializable {
    private double lat;
    private double lon;
    private String city;
    private String district;
    private String addr;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
