/*
 * Win level as an int and its reward as a double goldBean amount.
 */
package com.velbenor.sports.model.bean;

/**
 * 中奖等级和奖励
 */
public class LotteryWin {
    private int level;
    private double goldBean;

    public int getLevel() {
        return level;
    }

    public double getGoldBean() {
        return goldBean;
    }
}
