/*
 * Serializable track point with latitude, longitude, current speed, average speed and distance,
 * all doubles with plain getters and setters.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 跑步轨迹点
 */
public class RunningTrack implements Serializable {
    /**
     * lat and lon default to 0.0, a valid coordinate, so an unset point cannot be told apart from
     * one placed at 0,0.
     */
    private double lat;
    private double lon;
    private double speed;
    private double avspeed;
    private double distance;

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

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getAvspeed() {
        return avspeed;
    }

    public void setAvspeed(double avspeed) {
        this.avspeed = avspeed;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
