package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.MyProcessionDeatilBean;

/**
 * 我发起的提现详情
 */
public class MyProcessionDeatailInfo extends BaseSignleInfo<MyProcessionDeatilBean> {
}
