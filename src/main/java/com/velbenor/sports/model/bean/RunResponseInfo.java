/*
 * Single-item response wrapping RunResponse, whose funRunId identifies the run just started.
 */
package com.velbenor.sports.model.bean;

/**
 * 开始一次夺宝跑的应答
 */
public class RunResponseInfo extends BaseSingleInfo<RunResponseInfo.RunResponse> {
    public static class RunResponse {
        private long funRunId;

        public long getFunRunId() {
            return funRunId;
        }
    }
}
