package com.velbenor.sports.model.info;

/**
 * 支付宝支付参数
 */
public class ResultAlipayPay {
}
