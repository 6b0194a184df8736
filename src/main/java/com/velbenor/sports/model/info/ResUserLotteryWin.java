package com.velbenor.sports.model.info;

/**
 * 获取个人抽奖结果
 */
public class ResUserLotteryWin extends BaseSignleInfo<ResultUserLotteryWin> {
}
