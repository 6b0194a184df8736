/*
 * Winner record pairing a User with the bonus amount won.
 */
package com.velbenor.sports.model.bean;

/**
 * 夺宝中奖者
 */
public class SnatchWin {
    private double bonus;
    private User user;

    public double getBonus() {
        return bonus;
    }

    public User getUser() {
        return user;
    }
}
