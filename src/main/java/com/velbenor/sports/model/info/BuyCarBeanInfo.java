package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.BuyCarBean;

/**
 * 购买跳转链接
 */
public class BuyCarBeanInfo extends BaseSignleInfo<BuyCarBean> {
}
