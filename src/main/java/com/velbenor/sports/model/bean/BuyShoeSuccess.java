package com.velbenor.sports.model.bean;

/**
 * 购买跑鞋成功的事件
 */
public class BuyShoeSuccess {
}
