/*
 * Holds one club's details and a member list in memory, and wraps the join, quit and detail
 * requests. Each request reports through the caller's handler, which must store results with
 * setClub, setMembers or addMembers; nothing here updates state on its own.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.model.bean.MemberInfo;

import java.util.ArrayList;
import java.util.List;

public class ClubModel2 extends PagedModel {
    private Context context;
    private AppPrefs userSession;
    /**
     * Null until setClub is called.
     */
    private ClubShowInfo.Club club;
    private List<MemberInfo> members = new ArrayList<>();

    public ClubModel2(Context context) {
        this.context = context;
        userSession = new AppPrefs(context);
    }

    public void loadClub(long clubId, AsyncHttpResponseHandler handler) {
        ApiRequestClient.getClubDetail(context, clubId, handler);
    }

    public void joinClub(long clubId, AsyncHttpResponseHandler handler) {
        // Joining or quitting does not touch the cached club or member list here.
        ApiRequestClient.joinClub(context, clubId, handler);
    }

    public void quitClub(long clubId, AsyncHttpResponseHandler handler) {

        ApiRequestClient.quitClub(context, clubId, handler);
    }


    public void setClub(ClubShowInfo.Club club) {
        this.club = club;
    }

    public ClubShowInfo.Club getClub() {
        return club;
    }

    public List<MemberInfo> getMembers() {
        return members;
    }

    public void setMembers(List<MemberInfo> list) {
        // Replaces contents in place, so the list returned by getMembers stays the same object;
        // addMembers appends instead.
        members.clear();
        members.addAll(list);
    }

    public void addMembers(List<MemberInfo> list) {
        members.addAll(list);
    }


}
