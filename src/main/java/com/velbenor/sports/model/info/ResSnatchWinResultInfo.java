package com.velbenor.sports.model.info;

/**
 * 获取当前抽奖结果
 */
public class ResSnatchWinResultInfo extends BaseSignleInfo<ResultSnatchWinResult> {
}
