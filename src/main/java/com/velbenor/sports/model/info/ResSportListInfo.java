package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.AnnualYieldWithRun;

/**
 * 运动列表响应
 *
 */
public class ResSportListInfo extends BaseListInfo<AnnualYieldWithRun> {
}
