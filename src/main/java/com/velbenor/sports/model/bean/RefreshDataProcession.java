package com.velbenor.sports.model.bean;

/**
 * 接力成员变化、需要刷新战队数据的事件
 */
public class RefreshDataProcession {
}
