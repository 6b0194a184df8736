package com.velbenor.sports.model.bean;

/**
 * 校验支付密码的结果
 */
public class CheckPayPasswordBean {
}
