package com.velbenor.sports.model.bean;

/**
 * 附近的人
 */
public class NearByMemberResponseInfo extends BaseListInfo<MemberInfo> {
}
