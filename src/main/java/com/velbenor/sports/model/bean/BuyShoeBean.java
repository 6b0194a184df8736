package com.velbenor.sports.model.bean;

/**
 * 购买跑鞋的结果
 */
public class BuyShoeBean {
}
