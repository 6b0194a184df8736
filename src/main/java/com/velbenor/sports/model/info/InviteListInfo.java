package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.InviteListBean;

/**
 * 邀请好友数据
 */
public class InviteListInfo extends BaseSignleInfo<InviteListBean> {
}
