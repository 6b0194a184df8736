/*
 * Loads the team results of a finished relay run into a list that the fragment holds too. init
 * gives the list to the fragment once. Each loadTeams response refills that same list in place and
 * asks the fragment to redraw, so init has to run first.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.RelayTeam;
import com.velbenor.sports.model.info.ResRelayTeamList;
import com.velbenor.sports.views.fragments.RelayEndFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 接力跑结束：各战队成绩
 */
public class RelayEndPresenter {

    private RelayEndFragment fragment;
    /**
     * This one instance is handed to the fragment in init, so it is only mutated and never
     * replaced.
     */
    private List<RelayTeam> teams = new ArrayList<RelayTeam>();

    public RelayEndPresenter(RelayEndFragment fragment) {
        this.fragment = fragment;
    }

    public void init() {
        fragment.showTeams(teams);
    }

    public void loadTeams(long activityId) {
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.relayTeamsApi, params,
                new ViewResponseHandler<ResRelayTeamList>(fragment, ResRelayTeamList.class) {
                    @Override
                    void onResult(ResRelayTeamList result) {
                        // The list is cleared before the null check, so a response without teams
                        // empties what is shown.
                        teams.clear();
                        if (result.getResultMap() != null && result.getResultMap().getTeams() != null) {
                            teams.addAll(result.getResultMap().getTeams());
                        }
                        fragment.refreshTeamList();
                    }
                });
    }
}
