package com.velbenor.sports.model.bean;

/**
 * 达人分享（弹出邀请框）的事件
 */
public class DarenShare {
}
