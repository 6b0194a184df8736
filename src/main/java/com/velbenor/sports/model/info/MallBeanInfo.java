package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.MallBean;

/**
 * 购买跳转链接
 */
public class MallBeanInfo extends BaseSignleInfo<MallBean> {
}
