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
    private double sumBonus;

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
