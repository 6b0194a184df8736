/*
 * Reply holding a relay event's teams; getTeams returns the stored list, which may be null.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.RelayTeam;

import java.util.List;

/**
 * 接力活动的战队列表
 */
public class ResultRelayTeamList {
    private List<RelayTeam> teams;

    public List<RelayTeam> getTeams() {
        return teams;
    }
}
