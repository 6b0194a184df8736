/*
 * Serializable system message with a title, content, a long time and an optional relay partner.
 * Serializing it also writes relayPartner, so ProcessionUserDeatil must be Serializable when set.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 系统消息
 */
public class MessageBean implements Serializable {
    private String title;
    private String content;
    private long time;
    /** 接力邀请：邀请人的那一棒 */
    private ProcessionUserDeatil relayPartner;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public ProcessionUserDeatil getRelayPartner() {
        return relayPartner;
    }
}
