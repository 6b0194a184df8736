/*
 * Keeps a club's loaded members plus a filtered view for searching, and forwards member,
 * apply-list and relation requests to ApiRequestClient. Paged calls use the inherited page index
 * and size, except fetchClubMembersPage, which takes both as arguments. The caller stores response
 * pages through setClubMembers or addClubMembers, and filterMembers then derives the filtered list
 * from whatever is loaded.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.bean.ClubMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class ClubMemberModel extends PagedModel {
    private List<ClubMemberInfo.ClubMember> clubMembers = new ArrayList();
    private List<ClubMemberInfo.ClubMember> filteredMembers = new ArrayList<>();
    private Context context;

    public ClubMemberModel(Context context) {
        this.context = context;
    }

    public void fetchClubMembers(long groupId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiRequestClient.getClubMembers(context, groupId, getPageIndex(), getPageSize(), asyncHttpResponseHandler);
    }
    public void fetchClubMembersPage(long groupId,int pageIndex,int pageSize,AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiRequestClient.getClubMembers(context, groupId, pageIndex, pageSize, asyncHttpResponseHandler);
    }
    public void reloadClubApplies(long groupId,AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiRequestClient.getClubApplies(context,groupId,getPageIndex(),getPageSize(),asyncHttpResponseHandler);
    }
    public void fetchMemberPage(long memberId ,int loginMemberId,AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiRequestClient.updateClubMemberRelation(context,memberId,loginMemberId,asyncHttpResponseHandler);
    }
    public void setClubMembers(List<ClubMemberInfo.ClubMember> members) {
        this.clubMembers.clear();
        this.clubMembers.addAll(members);
    }

    public void addClubMembers(List<ClubMemberInfo.ClubMember> members) {
        this.clubMembers.addAll(members);
    }

    /**
     * Rebuilds the filtered list on each call with a case-sensitive substring match on the alias.
     * An empty text keeps every member, and a null text throws NullPointerException.
     */
    public void filterMembers(String text) {
        filteredMembers.clear();
        for (int i=0; i<clubMembers.size(); i++) {
            ClubMemberInfo.ClubMember member = clubMembers.get(i);
            if (member.getMemberAlias().contains(text)) {
                this.filteredMembers.add(member);
            }
        }
    }

    public List<ClubMemberInfo.ClubMember> getFilteredMembers() {
        return this.filteredMembers;
    }

    public List<ClubMemberInfo.ClubMember> getClubMembers() {
        return clubMembers;
    }
}
