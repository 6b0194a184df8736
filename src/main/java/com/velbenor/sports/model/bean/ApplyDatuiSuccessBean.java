package com.velbenor.sports.model.bean;

/**
 * 申请大腿成功的事件
 */
public class ApplyDatuiSuccessBean {
}
