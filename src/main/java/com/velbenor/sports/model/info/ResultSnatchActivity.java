/*
 * Snatch event detail reply with the activity, the prize pool, total and own participation counts,
 * a distance, the lottery time as a String and an isbegin int flag. Because it is Serializable,
 * the Activity it holds must be serializable too.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.Activity;

import java.io.Serializable;

/**
 * 夺宝活动详情：活动、奖池、参与人次和我的参与
 */
public class ResultSnatchActivity implements Serializable {
    private Activity activity;
    private double sumMoney;
    private int totalCount;
    private int myCount;
    private double distance;
    private String lotteryTime;
    private int isbegin;

    public Activity getActivity() {
        return activity;
    }

    public double getSumMoney() {
        return sumMoney;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getMyCount() {
        return myCount;
    }

    public double getDistance() {
        return distance;
    }

    public String getLotteryTime() {
        return lotteryTime;
    }

    public int getIsbegin() {
        return isbegin;
    }
}
