package com.velbenor.sports.model.bean;

/**
 * 抱大腿列表
 */
public class HugThighListBean {
}
