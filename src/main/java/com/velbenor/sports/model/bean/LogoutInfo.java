package com.velbenor.sports.model.bean;

/**
 * 退出登录的事件
 */
public class LogoutInfo {
}
