/*
 * Read-only relay race settings: activity id, fees for the first and other members, matching
 * bonuses, team limit, push count and rule text.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 接力赛活动的规则和费用
 */
public class RelayRaceActivity implements Serializable {
    private long activityId;
    /**
     * Fees and bonuses come in pairs, firstFee with firstBonus and otherFee with otherBonus, one
     * pair for the first member and one for the others.
     */
    private double firstFee;
    private double otherFee;
    private double firstBonus;
    private double otherBonus;
    private int teamLimit;
    private int pushCount;
    private String rule;

    public long getActivityId() {
        return activityId;
    }

    public double getFirstFee() {
        return firstFee;
    }

    public double getOtherFee() {
        return otherFee;
    }

    public double getFirstBonus() {
        return firstBonus;
    }

    public double getOtherBonus() {
        return otherBonus;
    }

    public int getTeamLimit() {
        return teamLimit;
    }

    public int getPushCount() {
        return pushCount;
    }

    public String getRule() {
        return rule;
    }
}
