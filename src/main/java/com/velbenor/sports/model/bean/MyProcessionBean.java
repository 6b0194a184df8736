/*
 * Serializable record of one team the user joined. The constructor sets the id, name, head and
 * distance, and setSumBonus adds the bonus afterwards.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 我参加的战队
 */
public class MyProcessionBean implements Serializable {
    private long cilckId;
    private String name;
    private String head;
    private double distance;
    /**
     * The constructor leaves sumBonus at 0.0, so a bean shows zero bonus until setSumBonus is
     * called.
     */
    private double sumBonus;

    /** 战队里我的那一棒（cilckId 为队员记录）：名字、头像和跑量 */
    public MyProcessionBean(long cilckId, String name, String head, double distance) {
        this.cilckId = cilckId;
        this.name = name;
        this.head = head;
        this.distance = distance;
    }

    public long getCilckId() {
        return cilckId;
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }

    public double getDistance() {
        return distance;
    }

    public double getSumBonus() {
        return sumBonus;
    }

    public void setSumBonus(double sumBonus) {
        this.sumBonus = sumBonus;
    }
}
