/*
 * Groups the check-in position type: each TopicGpsAuth carries an avatar address and gpsX/gpsY as
 * strings, which callers must parse before using them as numbers.
 */
package com.velbenor.sports.model.bean;

/**
 * 约运动的签到位置
 */
public class TopicGpsAuthInfo {
    /**
     * 签到者头像和位置（坐标是字符串）
     */
    public static class TopicGpsAuth {
        private String memberLogo;
        private String gpsX;
        private String gpsY;

        public String getMemberLogo() {
            return memberLogo;
        }

        public String getGpsX() {
            return gpsX;
        }

        public String getGpsY() {
            return gpsY;
        }
    }
}
