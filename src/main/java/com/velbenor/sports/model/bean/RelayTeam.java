/*
 * Serializable relay team: id, activity id, name, logo, distance and member count.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 接力战队
 */
public class RelayTeam implements Serializable {
    private long id;
    private long activityId;
    private String name;
    private String logo;
    private double distance;
    private int memberCount;

    public long getId() {
        return id;
    }

    public long getActivityId() {
        return activityId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public double getDistance() {
        return distance;
    }

    public int getMemberCount() {
        return memberCount;
    }

    /**
     * This is the only setter, so the member count can change in place, for example from 4 to 5
     * when one member joins, while the other fields stay as loaded.
     */
    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
