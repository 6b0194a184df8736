package com.velbenor.sports.model.info;

/**
 * 抱腿活动
 */
public class ResHugThighActivityDetail extends BaseSignleInfo<ResultHugThighActivity> {

}
