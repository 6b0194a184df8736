package com.velbenor.sports.model.bean;

/**
 * 邀请成功的事件
 */
public class InviteSuccess {
}
