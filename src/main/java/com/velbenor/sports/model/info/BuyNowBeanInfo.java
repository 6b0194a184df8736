package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.BuyNowBean;

/**
 * 购买跳转链接
 */
public class BuyNowBeanInfo extends BaseSignleInfo<BuyNowBean> {
}
