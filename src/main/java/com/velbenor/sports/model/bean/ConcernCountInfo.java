/*
 * Single-item response whose InterestCount payload carries two ints, followed accounts and fans,
 * and both read zero until filled.
 */
package com.velbenor.sports.model.bean;

/**
 * 关注/粉丝数
 */
public class ConcernCountInfo extends BaseSingleInfo<ConcernCountInfo.InterestCount> {
    public static class InterestCount {
        private int concern;
        private int fans;

        public int getConcern() {
            return concern;
        }

        public int getFans() {
            return fans;
        }
    }
}
