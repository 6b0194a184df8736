/*
 * Read-only pair of the bound Alipay account and its holder's real name.
 */
package com.velbenor.sports.model.bean;

/**
 * 用户绑定的支付宝账号
 */
public class Alipay {
    private String alipay;
    private String realName;

    public String getAlipay() {
        return alipay;
    }

    public String getRealName() {
        return realName;
    }
}
