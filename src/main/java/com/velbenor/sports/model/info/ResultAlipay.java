package com.velbenor.sports.model.info;

/**
 * 支付宝账号
 */
public class ResultAlipay {
}
