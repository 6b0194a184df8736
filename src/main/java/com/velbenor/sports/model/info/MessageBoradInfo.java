package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.MessageBoardBean;

/**
 * 消息
 */
public class MessageBoradInfo extends BaseListInfo<MessageBoardBean> {
}
