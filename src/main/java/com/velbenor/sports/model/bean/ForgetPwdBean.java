/*
 * Immutable event carrying only the mobile number fixed at construction, and null is accepted
 * unchecked.
 */
package com.velbenor.sports.model.bean;

/**
 * 找回密码完成的事件，带着重设了密码的手机号
 */
public class ForgetPwdBean {

    private String mobile;

    public ForgetPwdBean(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}
