/*
 * One invitation record reduced to the User it concerns, which may be null.
 */
package com.velbenor.sports.model.bean;

/**
 * 邀请记录
 */
public class InviteBean {
    private User user;

    public User getUser() {
        return user;
    }
}
