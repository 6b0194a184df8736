/*
 * Serializable, read-only snatch settings: activity id, activityNum, minNum, contributeBonus,
 * settle and rule text.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 夺宝活动的规则和期数
 */
public class SnatchActivity implements Serializable {
    private long activityId;
    private int activityNum;
    private int minNum;
    private double contributeBonus;
    /**
     * settle is an int code, and this class maps it to nothing.
     */
    private int settle;
    private String rule;

    public long getActivityId() {
        return activityId;
    }

    public int getActivityNum() {
        return activityNum;
    }

    public int getMinNum() {
        return minNum;
    }

    public double getContributeBonus() {
        return contributeBonus;
    }

    public int getSettle() {
        return settle;
    }

    public String getRule() {
        return rule;
    }
}
