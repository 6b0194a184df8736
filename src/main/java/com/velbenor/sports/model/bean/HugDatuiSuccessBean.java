package com.velbenor.sports.model.bean;

/**
 * 抱大腿成功的事件
 */
public class HugDatuiSuccessBean {
}
