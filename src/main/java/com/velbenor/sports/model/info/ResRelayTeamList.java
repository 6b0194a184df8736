package com.velbenor.sports.model.info;

/**
 * 跑步活动组队信息
 */
public class ResRelayTeamList extends BaseSignleInfo<ResultRelayTeamList> {

}
