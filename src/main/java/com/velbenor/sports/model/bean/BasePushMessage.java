package com.velbenor.sports.model.bean;

/**
 * 功能描述：推送消息的基类,子类用于指定与泛型数据类型
 */
public class BasePushMessage extends PushMessage<BasePushMessageEntity> {
}
