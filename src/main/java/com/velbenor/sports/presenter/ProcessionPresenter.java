/*
 * Drives the relay-team detail fragment: paged team members, the latest messages, the user's
 * membership state and invite code, inviting experts, sharing, and opening a member's page. Every
 * team request starts from teamParams. The member list goes through PageResponseHandler, which
 * fills the shared members list and advances the pager; onPageLoaded then either binds that list
 * or refreshes the adapter. The other loads are separate single requests that update the fragment
 * only when the server returns data.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.PagedModel;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.ForntRelayTeam;
import com.velbenor.sports.model.bean.MyProcessionBean;
import com.velbenor.sports.model.bean.PayProcessionDeatil;
import com.velbenor.sports.model.bean.ProcessionUserDeatil;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.model.info.DarenInviteInfo;
import com.velbenor.sports.model.info.IsTeamMemberInfo;
import com.velbenor.sports.model.info.ProcessionDeatilInfo;
import com.velbenor.sports.model.info.ProcessionDeatilNewMsgInfo;
import com.velbenor.sports.views.activitys.MyProcessionDeatilActivity;
import com.velbenor.sports.views.activitys.RelayMemberActivity;
import com.velbenor.sports.views.fragments.ProcessionDeatilFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 战队详情：队员（分页）、最新留言、我是否在队中和邀请码，邀请达人，分享
 */
public class ProcessionPresenter {

    private ProcessionDeatilFragment fragment;
    private long teamId;
    private PagedModel pager = new PagedModel();
    private List<ProcessionUserDeatil> members = new ArrayList<ProcessionUserDeatil>();

    public ProcessionPresenter(ProcessionDeatilFragment fragment, long teamId) {
        this.fragment = fragment;
        this.teamId = teamId;
    }

    /**
     * Each request gets a new params object, so callers may add entries without affecting other
     * requests.
     */
    private RequestParams teamParams() {
        RequestParams params = new RequestParams();
        params.put("teamId", Long.toString(teamId));
        return params;
    }

    public long getUserId() {
        User user = UserManager.getInstance().getUser(fragment.getActivity());
        // Returns 0 when no user is stored.
        return user == null ? 0 : user.getId();
    }

    /** 队员第一页 */
    public void loadMembers() {
        // Restarts paging so that loadData asks for the first page and the handler replaces the
        // list.
        pager.resetPaging();
        loadData();
    }

    /** 队员的下一页 */
    public void loadData() {
        // Skips the call while a page request is in flight.
        if (pager.isLoading()) {
            return;
        }
        // Captured before the request because the handler may advance the pager before
        // onPageLoaded runs.
        final boolean first = pager.getPageIndex() == 1;
        RequestParams params = teamParams();
        params.put("pageIndex", Integer.toString(pager.getPageIndex()));
        params.put("pageSize", Integer.toString(pager.getPageSize()));
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.relayTeamMembersApi, params,
                new PageResponseHandler<ProcessionDeatilInfo, ProcessionUserDeatil>(fragment,
                        ProcessionDeatilInfo.class, pager, members) {
                    @Override
                    List<ProcessionUserDeatil> getPage(ProcessionDeatilInfo result) {
                        // A missing result map gives a null page, which the handler treats as
                        // empty with no further pages.
                        return result.getResultMap() == null ? null : result.getResultMap().getUsers();
                    }

                    @Override
                    void onPageLoaded(boolean hasMore) {
                        if (first) {
                            // The first page binds the list object; later pages only refresh the
                            // adapter, since the same list grows in place.
                            fragment.showUserList(members);
                        } else {
                            fragment.refreshAdapter();
                        }
                        // The empty view follows hasMore, not the list size: it is shown whenever
                        // the last page was not full, even if members already holds items.
                        if (hasMore) {
                            fragment.hideEmpty();
                        } else {
                            fragment.showEmpty();
                        }
                    }
                });
    }

    public void loadNewMessages() {
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.relayNewMessagesApi, teamParams(),
                new ViewResponseHandler<ProcessionDeatilNewMsgInfo>(fragment, ProcessionDeatilNewMsgInfo.class, false) {
                    @Override
                    void onResult(ProcessionDeatilNewMsgInfo result) {
                        // The result map is passed on as is, null included.
                        fragment.showNewMessages(result.getResultMap());
                    }
                });
    }

    /** 我是否已在这个战队 */
    public void loadJoinState() {
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.relayTeamMemberStateApi, teamParams(),
                new ViewResponseHandler<IsTeamMemberInfo>(fragment, IsTeamMemberInfo.class, false) {
                    @Override
                    void onResult(IsTeamMemberInfo result) {
                        // Without a result map the joined state is left unchanged.
                        if (result.getResultMap() != null) {
                            fragment.setJoined(result.getResultMap().isMember());
                        }
                    }
                });
    }

    public void refreshTeamState() {
        // Re-queries membership only; the member list is not reloaded.
        loadJoinState();
    }

    /** 战队详情：我的邀请码 */
    public void loadTeamDetail() {
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.relayTeamDetailApi, teamParams(),
                new ViewResponseHandler<ProcessionDeatilInfo>(fragment, ProcessionDeatilInfo.class, false) {
                    @Override
                    void onResult(ProcessionDeatilInfo result) {
                        if (result.getResultMap() != null) {
                            fragment.setInviteCode(result.getResultMap().getInviteCode());
                        }
                    }
                });
    }

    public void share(String title, String content, String imageUrl, String url) {
        // Creates a new ShareHelper for each call; the content must be set before the dialog
        // opens.
        ShareHelper helper = new ShareHelper(fragment);
        helper.setShareContent(title, content, imageUrl, url);
        helper.showShareDialog();
    }

    /** 可邀请的达人 */
    public void loadInviteUsers(long activityId) {
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.relayInviteUsersApi, params,
                new ViewResponseHandler<DarenInviteInfo>(fragment, DarenInviteInfo.class, false) {
                    @Override
                    void onResult(DarenInviteInfo result) {
                        // Nothing is shown when the result map or its page is missing.
                        if (result.getResultMap() != null && result.getResultMap().getPage() != null) {
                            fragment.showInviteUsers(result.getResultMap().getPage());
                        }
                    }
                });
    }

    /** 向这一页的达人发送接力邀请 */
    public void sendInvite(int page, long activityId) {
        RequestParams params = teamParams();
        params.put("activityId", Long.toString(activityId));
        // page is the invite-list page whose experts receive the invite; it is sent with the team
        // and activity ids.
        params.put("pageIndex", Integer.toString(page));
        ApiRequestClient.postWithToken(fragment.getActivity(), ApiUrls.relaySendInviteApi, params,
                new ViewResponseHandler<BaseInfo>(fragment, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        // Records the send on the fragment before confirming it to the user.
                        fragment.recordInviteSent();
                        fragment.showMsg("邀请已发送");
                    }
                });
    }

    /** 点队员：去接他的棒；点自己：看我的接力（我带来的接力者和奖励） */
    public void showMemberDetail(ProcessionDeatilFragment view, ForntRelayTeam team, int position,
                                 ProcessionUserDeatil member, PayProcessionDeatil payDetail) {
        Bundle bundle = new Bundle();
        User user = member.getUser();
        // The member counts as the current user when the ids match; a member without a user object
        // is treated as another member.
        if (user != null && user.getId() == getUserId()) {
            // Passes the member's id, nickname, portrait and distance to the my-relay screen.
            bundle.putSerializable("get_bang", new MyProcessionBean(member.getId(), user.getNickname(), user.getHeadPortrait(),
                    member.getDistance()));
            view.toActivity(MyProcessionDeatilActivity.class, bundle);
            return;
        }
        // For other members only payDetail is passed on.
        bundle.putSerializable("key_relay_partner", payDetail);
        view.toActivity(RelayMemberActivity.class, bundle);
    }
}
