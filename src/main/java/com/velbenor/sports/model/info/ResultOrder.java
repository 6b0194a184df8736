package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.BasePushMessageEntity;

/**
 * 账单消息
 */
public class ResultOrder extends BasePushMessageEntity {
}
