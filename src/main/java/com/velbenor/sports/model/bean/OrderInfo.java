/*
 * Serializable order for an activity sign-up: ids, order number, creation time, two amounts, two
 * status codes and the linked activity. Only orderId, orderNumber, createTime and payAmount have
 * setters; the rest are read-only here.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 活动报名订单
 */
public class OrderInfo implements Serializable {
    private long orderId;
    private String orderNumber;
    private long createTime;
    /**
     * Amounts are float, so a value such as 0.1 is stored inexactly; format to two decimals when
     * showing or comparing them.
     */
    private float orderAmount;
    private float payAmount;
    private int orderStatus;
    private int payStatus;
    /**
     * Serializing an OrderInfo also writes activityInfo, so ActivityRecommendInfo.ActivityInfo
     * must be Serializable, or writeObject throws NotSerializableException.
     */
    private ActivityRecommendInfo.ActivityInfo activityInfo;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public ActivityRecommendInfo.ActivityInfo getActivityInfo() {
        return activityInfo;
    }
}
