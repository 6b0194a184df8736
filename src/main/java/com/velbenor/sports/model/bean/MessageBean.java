package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 系统消息
 */
public class MessageBean implements Serializable {
    private String title;
    private String content;
    private long time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
