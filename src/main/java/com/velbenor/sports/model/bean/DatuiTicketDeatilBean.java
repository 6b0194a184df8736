/*
 * One coupon record made of its own id and category plus the nested Thigh.Coupon with the coupon's
 * details.
 */
package com.velbenor.sports.model.bean;

/**
 * 大腿券
 */
public class DatuiTicketDeatilBean {
    private int id;
    private int category;
    private Thigh.Coupon coupon;

    public int getId() {
        return id;
    }

    public int getCategory() {
        return category;
    }

    public Thigh.Coupon getCoupon() {
        return coupon;
    }
}
