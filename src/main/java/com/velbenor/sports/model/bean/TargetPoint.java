/*
 * Holds one target point on a route as text: gpsX, gpsY and the errorLimit radius are strings, so
 * callers must parse them before doing any arithmetic.
 */
package com.velbenor.sports.model.bean;

/**
 * 运动路线上的目标点（坐标和半径是字符串）
 */
public class TargetPoint {
    private String gpsX;
    private String gpsY;
    private String address;
    private String errorLimit;

    public String getGpsX() {
        return gpsX;
    }

    public String getGpsY() {
        return gpsY;
    }

    public String getAddress() {
        return address;
    }

    public String getErrorLimit() {
        return errorLimit;
    }
}
