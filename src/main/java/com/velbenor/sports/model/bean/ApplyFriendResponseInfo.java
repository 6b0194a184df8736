package com.velbenor.sports.model.bean;

/**
 * 功能描述：申请加入好友
 */
public class ApplyFriendResponseInfo extends BaseSingleInfo<FriendInfo.Friend> {
}
