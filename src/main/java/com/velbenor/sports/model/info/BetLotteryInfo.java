package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.BetLotteryBean;

/**
 * 投注成功,获取当前竞猜
 */
public class BetLotteryInfo extends BaseSignleInfo<BetLotteryBean> {

}
