/*
 * Serializable route site: address and distance are read-only, while siteType, isReach, isPass and
 * runMark have setters for values worked out against the current distance.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 接力路线上的站点；siteType、isReach、isPass、runMark 由路线图按当前距离算出
 */
public class RelayLine implements Serializable {
    private String address;
    private double distance;
    /**
     * siteType and runMark are int codes whose values come from callers; nothing here limits them.
     */
    private int siteType;
    /**
     * isReach and isPass start false on each new instance and stay false until their setters run.
     */
    private boolean isReach;
    private boolean isPass;
    private int runMark;

    public String getAddress() {
        return address;
    }

    public double getDistance() {
        return distance;
    }

    public int getSiteType() {
        return siteType;
    }

    public void setSiteType(int siteType) {
        this.siteType = siteType;
    }

    public boolean isReach() {
        return isReach;
    }

    public void setIsReach(boolean isReach) {
        this.isReach = isReach;
    }

    public boolean isPass() {
        return isPass;
    }

    public void setIsPass(boolean isPass) {
        this.isPass = isPass;
    }

    public int getRunMark() {
        return runMark;
    }

    public void setRunMark(int runMark) {
        this.runMark = runMark;
    }
}
