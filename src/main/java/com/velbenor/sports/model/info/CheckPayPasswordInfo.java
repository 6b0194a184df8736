package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.CheckPayPasswordBean;

/**
 * 判断支付密码
 */
public class CheckPayPasswordInfo extends BaseSignleInfo<CheckPayPasswordBean> {

}
