package com.velbenor.sports.model.bean;

/**
 * 零点清空当天跑步数据的事件
 */
public class ClearRunIn12 {
}
