package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 功能描述：活动报名成员列表
 */
public class ActivityApplyInfo extends BaseSingleInfo<List<MemberInfo>> {

}
