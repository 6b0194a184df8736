package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.ProcessionDeatil;

/**
 * 提现详情大厅详情
 */
public class ProcessionDeatilInfo extends BaseSignleInfo<ProcessionDeatil> {
}
