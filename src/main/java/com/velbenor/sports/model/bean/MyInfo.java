package com.velbenor.sports.model.bean;

/**
 * 个人信息
 */
public class MyInfo extends BaseSingleInfo<MemberInfo> {
}
