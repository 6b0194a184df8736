package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.BuyGoldBean;

/**
 * 金腿
 */
public class BuyGoldInfo extends BaseSignleInfo<BuyGoldBean> {
}
