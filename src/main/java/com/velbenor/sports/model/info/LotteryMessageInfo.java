package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.LotteryMessageBean;

/**
 * 获取当前竞猜
 */
public class LotteryMessageInfo extends BaseSignleInfo<LotteryMessageBean> {
}
