package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.ApplyDatuiBean;

/**
 * 申请大腿有关信息
 */
public class ApplyDatuiInfo extends BaseSignleInfo<ApplyDatuiBean> {
}
