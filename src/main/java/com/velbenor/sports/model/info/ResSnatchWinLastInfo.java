package com.velbenor.sports.model.info;

/**
 * 获取当前抽奖
 */
public class ResSnatchWinLastInfo extends BaseSignleInfo<ResultSnatchWinLast> {
}
