package com.velbenor.sports.model.bean;

/**
 * 商城商品
 */
public class MallBean {
}
