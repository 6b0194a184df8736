/*
 * Team detail response carrying my invite code and the team members as ProcessionUserDeatil; users
 * stays null unless populated.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 战队详情：成员和我的邀请码
 */
public class ProcessionDeatil {
    private String inviteCode;
    private List<ProcessionUserDeatil> users;

    public String getInviteCode() {
        return inviteCode;
    }

    public List<ProcessionUserDeatil> getUsers() {
        return users;
    }
}
