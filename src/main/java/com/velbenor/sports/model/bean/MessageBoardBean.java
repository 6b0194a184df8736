/*
 * One team message holding its text, a long createTime and the posting User, all exposed
 * read-only.
 */
package com.velbenor.sports.model.bean;

/**
 * 战队留言
 */
public class MessageBoardBean {
    private String content;
    private long createTime;
    private User user;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public User getUser() {
        return user;
    }
}
