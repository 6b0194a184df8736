package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.MoneyData;

/**
 * 金额
 */
public class MoneyDeatilInfo extends BaseSignleInfo<MoneyData> {
}
