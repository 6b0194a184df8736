package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.PushMessage;

/**
 * 消息
 */
public class PushMessageOrder extends PushMessage<ResultOrder> {
}
