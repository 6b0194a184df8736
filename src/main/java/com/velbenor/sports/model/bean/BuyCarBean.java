package com.velbenor.sports.model.bean;

/**
 * 加入购物车的结果
 */
public class BuyCarBean {
}
