package com.velbenor.sports.model.bean;

/**
 * 购买/兑换金豆成功的事件
 */
public class BuyGoldBeanSuccess {
}
