package com.velbenor.sports.model.bean;

/**
 * 分享页返回的事件
 */
public class ReturnBack {
}
