package com.velbenor.sports.model.info;

/**
 * 跑步活动详情信息
 */
public class ResRelayActivityDetail extends BaseSignleInfo<ResultRelayActivity> {

}
