package com.velbenor.sports.model.bean;

/**
 * 留言发送成功的事件
 */
public class SendMessageSuccsess {
}
