package com.velbenor.sports.model.bean;

/**
 * 绑定手机号成功的事件
 */
public class UpdatePhone {
}
