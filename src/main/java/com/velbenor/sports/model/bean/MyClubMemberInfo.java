package com.velbenor.sports.model.bean;

import com.velbenor.sports.model.info.BaseInfo;

/**
 * 申请加入社团的应答（只看 state/message）
 */
public class MyClubMemberInfo extends BaseInfo {
}
