/*
 * Relay event detail reply: the activity, the prize pool total, the route list and three int flags
 * for the current user (haveTeam, haveMember, isbegin), whose values are not interpreted here.
 * Because it implements Serializable, Java serialization of it also needs Activity and every
 * RelayLine to be serializable.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.Activity;
import com.velbenor.sports.model.bean.RelayLine;

import java.io.Serializable;
import java.util.List;

/**
 * 接力活动详情：活动、奖池、路线和我的参赛状态
 */
public class ResultRelayActivity implements Serializable {
    private Activity activity;
    private double sumMoney;
    private int haveTeam;
    private int haveMember;
    private int isbegin;
    private List<RelayLine> list;

    public Activity getActivity() {
        return activity;
    }

    public double getSumMoney() {
        return sumMoney;
    }

    public int getHaveTeam() {
        return haveTeam;
    }

    public int getHaveMember() {
        return haveMember;
    }

    public int getIsbegin() {
        return isbegin;
    }

    public List<RelayLine> getList() {
        return list;
    }
}
