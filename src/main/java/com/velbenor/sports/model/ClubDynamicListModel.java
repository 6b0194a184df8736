/*
 * Keeps a club's post list in memory and starts paged fetches of it. The caller's handler parses
 * each page and passes it to setDynamics, which either replaces the list on refresh or appends the
 * next page.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.bean.RecommendClubDynamicInfo;

import java.util.ArrayList;
import java.util.List;

public class ClubDynamicListModel extends PagedModel {
    Context context;

    public ClubDynamicListModel(Context context) {
        this.context = context;
    }

    List<RecommendClubDynamicInfo.ClubDynamicInfo> dynamics = new ArrayList<>();

    public void loadDynamics(long clubId, AsyncHttpResponseHandler handler) {
        // Page index and size are read from PagedModel at call time.
        ApiRequestClient.getClubPosts(context, clubId, getPageIndex(), getPageSize(), handler);
    }

    public void setDynamics(List<RecommendClubDynamicInfo.ClubDynamicInfo> list, boolean isRefresh) {
        // With isRefresh true the list is cleared first and then filled; with false the page is
        // appended, like addDynamics. A null list makes addAll throw NullPointerException.
        if (isRefresh) dynamics.clear();
        dynamics.addAll(list);

    }

    @Deprecated
    public void setDynamics(List<RecommendClubDynamicInfo.ClubDynamicInfo> list) {
        dynamics.clear();
        dynamics.addAll(list);
    }

    public void addDynamics(List<RecommendClubDynamicInfo.ClubDynamicInfo> list) {
        dynamics.addAll(list);
    }

    public List<RecommendClubDynamicInfo.ClubDynamicInfo> getDynamics() {
        // Returns the live list, so holders of it see later additions without fetching a new
        // reference.
        return dynamics;
    }
}
