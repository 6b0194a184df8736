package com.velbenor.sports.model.bean;

/**
 * 响应邀约
 */
public class AgreeDatingPostInfo extends BaseSingleInfo<YueSportDetailInfo.Topic> {


}
