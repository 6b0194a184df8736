package com.velbenor.sports.model.bean;

/**
 * 战队列表需要刷新的事件
 */
public class RefashProcession {
}
