package com.velbenor.sports.model.info;

/**
 * 活动列表返回数据
 */
public class ResActivityListInfo extends BaseSignleInfo<ResultActivityList> {
}
