/*
 * ORMLite entity for table tb_sport_point, one GPS point of a run. sportInfo links the point to
 * its SportInfo row, and SportInfo's pointInfos collection is found through that field. Each point
 * stores coordinates, timeMill, invalidTimes, speeds, distance, acs, gpsSpeed, createdTime and a
 * post flag, each as a column named after its field.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 运动轨迹点
 */
@DatabaseTable(tableName = "tb_sport_point")
public class SportPointInfo {
    /**
     * Assigned by the database on create, as SportInfo's id is.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Stored as the SportInfo id; SportInfo's foreign collection matches points by this column, so
     * a second SportInfo field here would require foreignFieldName on pointInfos.
     */
    @DatabaseField(foreign = true)
    private SportInfo sportInfo;
    @DatabaseField
    private double gpsX;
    @DatabaseField
    private double gpsY;
    @DatabaseField
    private long timeMill;
    @DatabaseField
    private int invalidTimes;
    @DatabaseField
    private double avspeed;
    @DatabaseField
    private double distance;
    @DatabaseField
    private double speed;
    @DatabaseField
    private double acs;
    /**
     * gpsSpeed is a float while the other speeds are doubles, so it keeps fewer digits.
     */
    @DatabaseField
    private float gpsSpeed;
    @DatabaseField
    private long createdTime;
    /**
     * post is a plain boolean column; it is false on a new point until setPost(true) is called.
     */
    @DatabaseField
    private boolean post;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public SportInfo getSportInfo() {
        return sportInfo;
    }

    public void setSportInfo(SportInfo sportInfo) {
        this.sportInfo = sportInfo;
    }

    public double getGpsX() {
        return gpsX;
    }

    public void setGpsX(double gpsX) {
        this.gpsX = gpsX;
    }

    public double getGpsY() {
        return gpsY;
    }

    public void setGpsY(double gpsY) {
        this.gpsY = gpsY;
    }

    public long getTimeMill() {
        return timeMill;
    }

    public void setTimeMill(long timeMill) {
        this.timeMill = timeMill;
    }

    public int getInvalidTimes() {
        return invalidTimes;
    }

    public void setInvalidTimes(int invalidTimes) {
        this.invalidTimes = invalidTimes;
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

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getAcs() {
        return acs;
    }

    public void setAcs(double acs) {
        this.acs = acs;
    }

    public float getGpsSpeed() {
        return gpsSpeed;
    }

    public void setGpsSpeed(float gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public boolean isPost() {
        return post;
    }

    public void setPost(boolean post) {
        this.post = post;
    }
}
