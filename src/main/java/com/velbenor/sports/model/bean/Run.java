/*
 * Serializable run record: id, type, step count, distance, total time, average speed, creation
 * time and track points. Only distance, totalTime, avspeed and runningTrack have setters, so those
 * can be replaced after loading while the rest stay as received.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器上的一次跑步记录
 */
public class Run implements Serializable {
    private long id;
    private int type;
    private int step;
    private double distance;
    private long totalTime;
    private double avspeed;
    private long createdTime;
    /**
     * RunningTrack is Serializable, so the whole track is serialized with the run; the list can be
     * null until it is set.
     */
    private List<RunningTrack> runningTrack;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStep() {
        return step;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public double getAvspeed() {
        return avspeed;
    }

    public void setAvspeed(double avspeed) {
        this.avspeed = avspeed;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public List<RunningTrack> getRunningTrack() {
        return runningTrack;
    }

    public void setRunningTrack(List<RunningTrack> runningTrack) {
        this.runningTrack = runningTrack;
    }
}
