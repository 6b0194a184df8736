/*
 * Serializable holder for one activity's shared data (id, cover, begin and end time) plus a slot
 * for each kind of play. Only id can be set through this class; the other fields are read-only
 * here.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 活动（抱大腿、接力、夺宝、邀请好友等玩法的公共信息）
 */
public class Activity implements Serializable {
    private long id;
    private String cover;
    private long beginTime;
    private long endTime;
    /**
     * The nested play classes implement Serializable as well, because serializing an Activity with
     * a non-serializable field set would throw NotSerializableException.
     */
    private HugThighActivity hugThighActivity;
    private RelayRaceActivity relayRaceActivity;
    private SnatchActivity snatchActivity;
    private InviteFriendActivity inviteFriendActivity;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public HugThighActivity getHugThighActivity() {
        return hugThighActivity;
    }

    public RelayRaceActivity getRelayRaceActivity() {
        return relayRaceActivity;
    }

    public SnatchActivity getSnatchActivity() {
        return snatchActivity;
    }

    public InviteFriendActivity getInviteFriendActivity() {
        return inviteFriendActivity;
    }

    /** 抱大腿玩法 */
    public static class HugThighActivity implements Serializable {
        private String rule;
        private int thighLimit;

        public String getRule() {
            return rule;
        }

        public int getThighLimit() {
            return thighLimit;
        }
    }

    /** 邀请好友玩法 */
    public static class InviteFriendActivity implements Serializable {
        private String rule;

        public String getRule() {
            return rule;
        }
    }
}
