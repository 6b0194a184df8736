/*
 * Read-only reply with an annual yield, a run figure kept as a double rather than a Run, a type
 * code, the server's current time and a Thigh for the application in progress.
 */
package com.velbenor.sports.model.bean;

/**
 * 申请当大腿的条件和进行中的申请
 */
public class ApplyDatuiBean {
    private double annualYield;
    private double run;
    private int type;
    private long currentTime;
    private Thigh thigh;

    public double getAnnualYield() {
        return annualYield;
    }

    public double getRun() {
        return run;
    }

    public int getType() {
        return type;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public Thigh getThigh() {
        return thigh;
    }
}
