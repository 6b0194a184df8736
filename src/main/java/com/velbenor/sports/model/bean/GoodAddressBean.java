package com.velbenor.sports.model.bean;

/**
 * 收货地址列表
 */
public class GoodAddressBean {
}
