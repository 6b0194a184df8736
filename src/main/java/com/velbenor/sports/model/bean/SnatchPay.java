/*
 * Response with a list of SnatchFee options, each pairing a count with a money amount and an id.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 夺宝的下注档位
 */
public class SnatchPay {
    private List<SnatchFee> list;

    public List<SnatchFee> getList() {
        return list;
    }

    /**
     * 下注档位：次数和金额
     */
    public static class SnatchFee {
        private long id;
        private int count;
        /**
         * money is a double, so format it for display rather than compare it exactly.
         */
        private double money;

        public long getId() {
            return id;
        }

        public int getCount() {
            return count;
        }

        public double getMoney() {
            return money;
        }
    }
}
