package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.IsTeamMemberBean;

/**
 * 是否属于粉丝团成员信息
 */
public class IsTeamMemberInfo extends BaseSignleInfo<IsTeamMemberBean> {
}
