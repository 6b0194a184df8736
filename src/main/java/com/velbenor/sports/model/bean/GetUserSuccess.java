package com.velbenor.sports.model.bean;

/**
 * 获取用户信息成功的事件
 */
public class GetUserSuccess {
}
