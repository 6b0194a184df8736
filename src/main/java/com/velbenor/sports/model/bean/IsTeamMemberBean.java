/*
 * Single membership flag, false until the private field is filled.
 */
package com.velbenor.sports.model.bean;

/**
 * 我是否已是战队成员
 */
public class IsTeamMemberBean {
    private boolean member;

    public boolean isMember() {
        return member;
    }
}
