/*
 * Team feed summary: totalCount, the single latest message with its author, time and text, and a
 * list of new members reduced to their head portraits.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 战队最新留言和新成员
 */
public class ProcessionDeatilNewMsg {
    private int totalCount;
    /**
     * newMessage is one object, not a list; it and newUser stay null unless populated, so check
     * for null before reading user or message.
     */
    private NewMessage newMessage;
    private List<NewUser> newUser;

    public int getTotalCount() {
        return totalCount;
    }

    public NewMessage getNewMessage() {
        return newMessage;
    }

    public List<NewUser> getNewUser() {
        return newUser;
    }

    public static class NewUser {
        private String headPortrait;

        public String getHeadPortrait() {
            return headPortrait;
        }
    }

    public static class NewMessage {
        private User user;
        private long createTime;
        private String message;

        public User getUser() {
            return user;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getMessage() {
            return message;
        }
    }
}
