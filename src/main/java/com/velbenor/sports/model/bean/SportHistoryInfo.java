/*
 * Paged history response built on BasePageInfo with SportHistory entries. Each entry holds
 * indianaId, type, creation time, distance, allDistance and average speed, all with setters.
 * SportHistory is static and Serializable, so one entry can be passed on alone.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 运动历史记录
 */
public class SportHistoryInfo extends BasePageInfo<SportHistoryInfo.SportHistory> {

    public static class SportHistory implements Serializable {
        private long indianaId;
        private int type;
        private long createdTime;
        private double distance;
        /**
         * distance and allDistance are separate values; nothing here derives one from the other,
         * so setting one leaves the other unchanged.
         */
        private double allDistance;
        private double avspeed;

        public long getIndianaId() {
            return indianaId;
        }

        public void setIndianaId(long indianaId) {
            this.indianaId = indianaId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public double getAllDistance() {
            return allDistance;
        }

        public void setAllDistance(double allDistance) {
            this.allDistance = allDistance;
        }

        public double getAvspeed() {
            return avspeed;
        }

        public void setAvspeed(double avspeed) {
            this.avspeed = avspeed;
        }
    }
}
