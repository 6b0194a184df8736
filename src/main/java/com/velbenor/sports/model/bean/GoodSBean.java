package com.velbenor.sports.model.bean;

/**
 * 商品列表
 */
public class GoodSBean {
}
