package com.velbenor.sports.model.bean;

/**
 * 红包
 */
public class PricedHongbaoBean {
}
