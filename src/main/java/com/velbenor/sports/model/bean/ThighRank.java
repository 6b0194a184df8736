/*
 * One ranking row: a user with its hugThighCount and hugThighMoney totals as supplied; nothing
 * here computes them.
 */
package com.velbenor.sports.model.bean;

/**
 * 大腿排行
 */
public class ThighRank {
    private User user;
    private long hugThighCount;
    private double hugThighMoney;

    public User getUser() {
        return user;
    }

    public long getHugThighCount() {
        return hugThighCount;
    }

    public double getHugThighMoney() {
        return hugThighMoney;
    }
}
