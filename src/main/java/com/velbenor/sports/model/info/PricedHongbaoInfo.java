package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.PricedHongbaoBean;

/**
 * 有优先权的红包
 */
public class PricedHongbaoInfo extends BaseSignleInfo<PricedHongbaoBean> {
}
