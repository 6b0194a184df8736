/*
 * Represents one thigh record: its id, type code, creation time, the user it belongs to and the
 * coupon it carries. Coupon bundles a type code with three amounts: annual yield, bonus and
 * commission. Both classes implement Serializable, as does the User they hold; nothing in this
 * file converts or checks the amounts.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 大腿：等级和大腿券
 */
public class Thigh implements Serializable {
    private long id;
    private int type;
    private long createTime;
    private User user;
    private Coupon coupon;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public User getUser() {
        return user;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    /**
     * 大腿券：利率、体验金和抱腿佣金
     */
    public static class Coupon implements Serializable {
        private int type;
        private double annualYield;
        private double bonus;
        private double commission;

        public int getType() {
            return type;
        }

        public double getAnnualYield() {
            return annualYield;
        }

        public double getBonus() {
            return bonus;
        }

        public double getCommission() {
            return commission;
        }
    }
}
