/*
 * Serializable bundle of a RelayTeam, its RelayRaceActivity and two int status values, haveMember
 * and haveTeam, all set through setters after the implicit no-argument constructor. A reader must
 * handle null and zero for anything the sender skipped. Serializing it also writes relayTeam and
 * activityDeatil, so those types must be Serializable as well.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 战队详情页的入参：战队、所属接力活动和参赛状态
 */
public class ForntRelayTeam implements Serializable {
    private RelayTeam relayTeam;
    private RelayRaceActivity activityDeatil;
    private int haveMember;
    private int haveTeam;

    public RelayTeam getRelayTeam() {
        return relayTeam;
    }

    public void setRelayTeam(RelayTeam relayTeam) {
        this.relayTeam = relayTeam;
    }

    public RelayRaceActivity getActivityDeatil() {
        return activityDeatil;
    }

    public void setActivityDeatil(RelayRaceActivity activityDeatil) {
        this.activityDeatil = activityDeatil;
    }

    public int getHaveMember() {
        return haveMember;
    }

    public void setHaveMember(int haveMember) {
        this.haveMember = haveMember;
    }

    public int getHaveTeam() {
        return haveTeam;
    }

    public void setHaveTeam(int haveTeam) {
        this.haveTeam = haveTeam;
    }
}
