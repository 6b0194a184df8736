/*
 * Holds the summary values for a sport session, mostly as ready-formatted strings plus a long
 * duration. Each string getter uses TextUtils.isEmpty, so a null or empty field yields a fixed
 * placeholder, and callers can render the values without checks. duration has no placeholder and
 * reads 0 when unset.
 */
package com.velbenor.sports.model.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class WaterMarkInfo implements Serializable {
    private String distance;
    private String kcal;
    private long duration;
    private String avgPace;
    private String city;
    private String avgSpeed;

    public WaterMarkInfo() {
    }

    /**
     * This constructor leaves avgSpeed null, so getAvgSpeed returns "0.00" until setAvgSpeed is
     * called.
     */
    public WaterMarkInfo(String distance, String kcal, long duration, String avgPace, String city) {
        this.distance = distance;
        this.kcal = kcal;
        this.duration = duration;
        this.avgPace = avgPace;
        this.city = city;
    }

    public WaterMarkInfo(String distance, String kcal, long duration, String avgPace, String city, String avgSpeed) {
        this.distance = distance;
        this.kcal = kcal;
        this.duration = duration;
        this.avgPace = avgPace;
        this.city = city;
        this.avgSpeed = avgSpeed;
    }

    public String getDistance() {
        return TextUtils.isEmpty(distance) ? "0.00" : distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;

    }

    public String getKcal() {
        return TextUtils.isEmpty(kcal) ? "0.0" : kcal;
    }

    public void setKcal(String kcal) {
        this.kcal = kcal;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getAvgPace() {
        // The placeholder follows the minute′second″ pace form, so an unset pace shows as zero
        // minutes and zero seconds.
        return TextUtils.isEmpty(avgPace) ? ("00′00″") : avgPace;
    }

    public void setAvgPace(String avgPace) {
        this.avgPace = avgPace;
    }

    public String getCity() {
        // An unknown city shows as the country name 中国 rather than an empty label.
        return TextUtils.isEmpty(city) ? "中国" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAvgSpeed() {
        return TextUtils.isEmpty(avgSpeed) ? "0.00" : avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }
}
