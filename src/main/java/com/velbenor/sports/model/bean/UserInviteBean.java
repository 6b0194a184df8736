/*
 * An invitable user reduced to a nickname and a headPortrait address, both read-only here.
 */
package com.velbenor.sports.model.bean;

/**
 * 可邀请的用户
 */
public class UserInviteBean {
    private String nickname;
    private String headPortrait;

    public String getNickname() {
        return nickname;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }
}
