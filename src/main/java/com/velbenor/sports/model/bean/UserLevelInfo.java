package com.velbenor.sports.model.bean;

/**
 * 会员等级
 */
public class UserLevelInfo {
}
