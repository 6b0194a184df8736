/*
 * Read-only data for one nearby member: a logo, sex as a string, and coordinates as doubles,
 * unlike the string coordinates in ActivityRecommendInfo.
 */
package com.velbenor.sports.model.bean;

/**
 * 运动时附近的人
 */
public class AroundMemberInfo {
    private String memberLogo;
    private String sex;
    private double gpsX;
    private double gpsY;

    public String getMemberLogo() {
        return memberLogo;
    }

    public String getSex() {
        return sex;
    }

    public double getGpsX() {
        return gpsX;
    }

    public double getGpsY() {
        return gpsY;
    }
}
