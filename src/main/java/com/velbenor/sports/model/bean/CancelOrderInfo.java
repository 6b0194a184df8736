package com.velbenor.sports.model.bean;

/**
 * 功能描述：取消订单
 */
public class CancelOrderInfo {

}
