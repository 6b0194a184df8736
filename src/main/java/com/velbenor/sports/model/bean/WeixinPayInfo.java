package com.velbenor.sports.model.bean;

/**
 * 微信支付参数
 */
public class WeixinPayInfo {
}
