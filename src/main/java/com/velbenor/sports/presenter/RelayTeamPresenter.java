/*
 * Backs the in-progress relay screen. It keeps the team list the fragment displays and looks up
 * the member to relay by invite code. init hands the shared list to the fragment. loadTeams
 * refreshes the list in place and reports only the count, and joinByInviteCode opens the member
 * page for the partner the server returns.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.ProcessionUserDeatil;
import com.velbenor.sports.model.bean.RelayLine;
import com.velbenor.sports.model.bean.RelayTeam;
import com.velbenor.sports.model.info.BaseSignleInfo;
import com.velbenor.sports.model.info.ResRelayTeamList;
import com.velbenor.sports.views.fragments.RelayDoingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 接力跑进行中：战队列表，用邀请码找到要接棒的队员
 */
public class RelayTeamPresenter {

    /**
     * Typed response wrapper, so the invite lookup's result map is parsed as a
     * ProcessionUserDeatil.
     */
    static class PartnerInfo extends BaseSignleInfo<ProcessionUserDeatil> {
    }

    private RelayDoingFragment fragment;
    /**
     * Shared with the fragment through init; loadTeams only changes its contents.
     */
    private List<RelayTeam> teams = new ArrayList<RelayTeam>();

    public RelayTeamPresenter(RelayDoingFragment fragment) {
        this.fragment = fragment;
    }

    public void init() {
        fragment.showTeams(teams);
    }

    /** 取战队列表（lines 为活动的接力路线，由界面自己显示） */
    public void loadTeams(long activityId, List<RelayLine> lines) {
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.relayTeamsApi, params,
                new ViewResponseHandler<ResRelayTeamList>(fragment, ResRelayTeamList.class, false) {
                    @Override
                    void onResult(ResRelayTeamList result) {
                        // A response without teams keeps the previous list, unlike the
                        // finished-relay screen, and the count below still reflects that old list.
                        if (result.getResultMap() != null && result.getResultMap().getTeams() != null) {
                            teams.clear();
                            teams.addAll(result.getResultMap().getTeams());
                        }
                        // Only the count is pushed here, because the list itself already belongs
                        // to the fragment through init.
                        fragment.updateTeamCount(teams.size());
                    }
                });
    }

    /** 输入 7 位邀请码：找到邀请人，去接他的棒 */
    public void joinByInviteCode(String inviteCode) {
        RequestParams params = new RequestParams();
        // The code is sent exactly as given, with no length or format check in this method.
        params.put("inviteCode", inviteCode);
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.relayInviteApi, params,
                new ViewResponseHandler<PartnerInfo>(fragment, PartnerInfo.class) {
                    @Override
                    void onResult(PartnerInfo result) {
                        // A lookup with no result map does nothing, so no member page opens.
                        if (result.getResultMap() != null) {
                            fragment.openMemberPage(result.getResultMap());
                        }
                    }
                });
    }
}
