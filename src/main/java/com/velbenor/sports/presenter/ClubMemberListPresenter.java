/*
 * Presents a club member list for a ClubMemberView, which may be the search activity. memberModel
 * holds the full list, with a filtered one reached through getFilteredMembers. Both load paths
 * share the loadingList guard that the two list handlers set, and RelationHandler updates one
 * member's relation flag in place after the server accepts the change. The navigation methods put
 * the same user id, title-bar and tag keys into a Bundle for BaseTabsActivity.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.ChatManager;
import com.velbenor.sports.model.ClubMemberModel;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.model.bean.ClubMemberInfo;
import com.velbenor.sports.views.ClubMemberView;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.ClubMemberSearchActivity;
import com.velbenor.sports.views.fragments.MemberInfoFragment;

import java.io.Serializable;
import java.util.List;

import org.apache.http.Header;

public class ClubMemberListPresenter extends BasePresenter {

    public void setMembers(List<ClubMemberInfo.ClubMember> members) {
        memberModel.setClubMembers(members);
        // The view is given the filtered members, not the full list that was just set.
        view3.showMembers(memberModel.getFilteredMembers());
    }

    public void removeMember(long userid) {
        // Only asks the chat manager to clear chats for this user id; the member list is not
        // touched here.
        searchModel.clearChatsAsync(userid);
    }

    ClubMemberModel memberModel;
    ClubMemberView view3;
    private ChatManager searchModel;

    boolean loadingList;

    public ClubMemberListPresenter(ClubMemberView v, int pageSize) {
        this.view3 = v;
        this.memberModel = new ClubMemberModel(v.getActivity());
        this.searchModel = new ChatManager(v.getContext());
        // The page size is handed to the model once, at construction.
        this.memberModel.setPageSize(pageSize);
        this.model = memberModel;
        this.view = view3;

    }

    public void showMemberList() {
        view3.showMembers(memberModel.getClubMembers());
    }

    @Override
    public void onLoadDetail(long clubId) {

        if (loadingList)
            return;
        memberModel.fetchClubMembers(clubId, new ClubMemberListHandler(this));
    }

    @Override
    public void onLoadPage(int pageIndex, long id) {
        if (loadingList)
            return;
        // pageIndex is not used; the reload is keyed only by id and answered by
        // ClubMemberSearchHandler.
        memberModel.reloadClubApplies(id, new ClubMemberSearchHandler(this));
    }

    /**
     * 更改成员的关系标记
     */
    public void updateRelation(final int position, final int flag){

        // position indexes the full member list, and the handler keeps that same position to
        // update the row on success.
        long memberId = memberModel.getClubMembers().get(position).getClubMemberId();
        memberModel.fetchMemberPage(memberId,flag,new RelationHandler(position,flag));

    }

    /**
     * 打开搜索页
     */
    public void openSearch() {
        Bundle bundle = new Bundle();
        // The cast requires the model's list to implement Serializable; otherwise it throws
        // ClassCastException.
        bundle.putSerializable("key_member",
                (Serializable) memberModel.getClubMembers());
        view3.toActivity(ClubMemberSearchActivity.class, bundle);
    }

    /**
     * 搜索成员
     */
    public void searchMembers(String s) {
        memberModel.filterMembers(s);
        // The casts require the view to be a ClubMemberSearchActivity.
        if (memberModel.getFilteredMembers().size() == 0) {
            ((ClubMemberSearchActivity) view3).showEmptyView(true);
        } else {
            ((ClubMemberSearchActivity) view3).showEmptyView(false);
        }
        view3.clearMembers();
    }

    /**
     * position is ignored; only id is used, as the user id.
     */
    public void openMemberById(int position, long id) {

        Bundle bundle = new Bundle();
        bundle.putLong("key_userid",id);
        bundle.putBoolean("key_no_titlebar", true);
        bundle.putString("key_tag", MemberInfoFragment.class.getName());
        view3.toActivity(BaseTabsActivity.class, bundle);
    }

    public void openMemberAt(int position) {
        Bundle bundle = new Bundle();
        // Reads the user id from the full list, not the filtered one, so position must index
        // getClubMembers.
        bundle.putLong("key_userid",memberModel.
                getClubMembers().get(position).getUserId());
        bundle.putBoolean("key_no_titlebar", true);
        bundle.putString("key_tag", MemberInfoFragment.class.getName());
        view3.toActivity(BaseTabsActivity.class, bundle);
    }

    /**
     * An inner class, so it reads the memberModel and view3 of the presenter that created it; a
     * reply that isSucceed rejects changes nothing.
     */
    class RelationHandler extends TextHttpResponseHandler {
        private int position;
        private int flag;

        RelationHandler(int position,int flag){
            this.position = position;
            this.flag = flag;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            view3.showNetErr(null);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            ApiRequestClient2<BaseInfo> requestClient = new ApiRequestClient2<BaseInfo>();
            BaseInfo response = requestClient.parseJson(responseString, BaseInfo.class);
            //如果返回成功
            if(memberModel.isSucceed(response)){
                //修改成员列表里面的数据
                memberModel.getClubMembers().get(position).setRelationFlag(flag);
                //刷新列表
                view3.clearMembers();
            }
        }
    }
}
