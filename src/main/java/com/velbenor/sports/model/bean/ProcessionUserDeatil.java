/*
 * Serializable team member record: member id, activity id, the User, run distance and
 * relayBatonCount. Serializing it writes user as well, so User must implement Serializable.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 战队成员
 */
public class ProcessionUserDeatil implements Serializable {
    private long id;
    private long activityId;
    private User user;
    private double distance;
    private int relayBatonCount;

    public long getId() {
        return id;
    }

    public long getActivityId() {
        return activityId;
    }

    public User getUser() {
        return user;
    }

    public double getDistance() {
        return distance;
    }

    public int getRelayBatonCount() {
        return relayBatonCount;
    }
}
