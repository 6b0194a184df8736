/*
 * Wraps the server time in BaseResultMapInfo; TimeResult exposes it as a single long timestamp.
 */
package com.velbenor.sports.model.bean;

/**
 * 服务器时间
 */
public class TimeResponseInfo extends BaseResultMapInfo<TimeResponseInfo.TimeResult> {
    public static class TimeResult {
        private long timestamp;

        public long getTimestamp() {
            return timestamp;
        }
    }
}
