package com.velbenor.sports.model.bean;

/**
 * 夺宝数据需要刷新的事件
 */
public class RefreshDataSnatch {
}
