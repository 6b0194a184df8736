/*
 * Ranking page response: a BasePageInfo whose entries are PaiHangResponse, each pairing a
 * MemberInfo with that member's summed distance.
 */
package com.velbenor.sports.model.bean;

/**
 * 趣跑排行
 */
public class PaiHangResponseInfo extends BasePageInfo<PaiHangResponseInfo.PaiHangResponse> {
    /**
     * 一名上榜会员和他的跑步总距离（公里）
     */
    public static class PaiHangResponse {
        private MemberInfo member;
        /**
         * sum is a double, so round it before display.
         */
        private double sum;

        public MemberInfo getMember() {
            return member;
        }

        public double getSum() {
            return sum;
        }
    }
}
