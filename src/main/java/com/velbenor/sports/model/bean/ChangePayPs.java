package com.velbenor.sports.model.bean;

/**
 * 修改支付密码成功的事件
 */
public class ChangePayPs {
}
