/*
 * One track point for upload: the caller fills it through setters, and Gson reads the private
 * fields directly, which is why there are no getters. Unset numeric fields serialize as 0, and an
 * unset createdTime is left out because Gson skips null fields by default.
 */
package com.velbenor.sports.model.bean;

/**
 * 上传夺宝跑轨迹点的请求项（Gson 序列化成 jsons 参数）
 */
public class AddIndianaGpsRequest {
    private long indianaId;
    private String createdTime;
    private int type;
    private double avspeed;
    private double distance;
    private double gpsX;
    private double gpsY;
    private long userId;

    public void setIndianaId(long indianaId) {
        this.indianaId = indianaId;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAvspeed(double avspeed) {
        this.avspeed = avspeed;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setGpsX(double gpsX) {
        this.gpsX = gpsX;
    }

    public void setGpsY(double gpsY) {
        this.gpsY = gpsY;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
