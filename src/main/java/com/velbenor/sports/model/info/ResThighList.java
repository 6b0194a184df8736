package com.velbenor.sports.model.info;

/**
 * 抱腿接口和支持助威
 */
public class ResThighList extends BaseSignleInfo<ResultThighList> {
}
