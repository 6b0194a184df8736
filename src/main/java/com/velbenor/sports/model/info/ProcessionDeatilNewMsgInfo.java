package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.ProcessionDeatilNewMsg;

/**
 * 从现有提现详情
 */
public class ProcessionDeatilNewMsgInfo extends BaseSignleInfo<ProcessionDeatilNewMsg> {
}
