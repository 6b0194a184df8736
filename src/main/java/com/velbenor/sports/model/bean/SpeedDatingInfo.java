/*
 * Outer holder, not Serializable itself, for two static nested Serializable types: a SpeedDating
 * match and its RedPackage. Because they are static, neither needs the outer class when
 * serialized.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 闪约
 */
public class SpeedDatingInfo {
    /**
     * 闪约匹配：对方、距离、匹配度和红包
     */
    public static class SpeedDating implements Serializable {
        private long speedDatingId;
        /**
         * Serializing a SpeedDating also writes member and redPackage, so MemberInfo must be
         * Serializable too.
         */
        private MemberInfo member;
        private String tag;
        private double gpsX;
        private double gpsY;
        private double distance;
        private double matchingScore;
        private RedPackage redPackage;

        public long getSpeedDatingId() {
            return speedDatingId;
        }

        public MemberInfo getMember() {
            return member;
        }

        public String getTag() {
            return tag;
        }

        public double getGpsX() {
            return gpsX;
        }

        public double getGpsY() {
            return gpsY;
        }

        public double getDistance() {
            return distance;
        }

        public double getMatchingScore() {
            return matchingScore;
        }

        public RedPackage getRedPackage() {
            return redPackage;
        }
    }

    public static class RedPackage implements Serializable {
        /**
         * money is a String, and Double.parseDouble throws NumberFormatException on non-numeric
         * text, so guard the parse.
         */
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
