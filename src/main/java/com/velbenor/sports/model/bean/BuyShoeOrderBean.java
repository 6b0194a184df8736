/*
 * Shoe order response that wraps its BuyNowBean.CartMore items, and getOrders may return null.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 跑鞋订单
 */
public class BuyShoeOrderBean {
    private List<BuyNowBean.CartMore> orders;

    public List<BuyNowBean.CartMore> getOrders() {
        return orders;
    }
}
