/*
 * Requests one page of popular clubs through getPagedList with PagedModel's index and size, and
 * keeps the current page in a list that setClubs replaces whole rather than appending to.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.bean.ClubShowInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动圈页上的热门部落
 */
public class ClubRecommendModel2 extends PagedModel {
    private List<ClubShowInfo.Club> clubs = new ArrayList<ClubShowInfo.Club>();

    public ClubRecommendModel2(Context context) {
        super(context);
    }

    public void loadPopularClubs(AsyncHttpResponseHandler handler) {
        ApiRequestClient.getPagedList(context, getPageIndex(), getPageSize(), handler);
    }

    public List<ClubShowInfo.Club> getClubs() {
        return clubs;
    }

    public void setClubs(List<ClubShowInfo.Club> list) {
        clubs.clear();
        if (list != null) {
            clubs.addAll(list);
        }
    }

    public void clearClubs() {
        clubs.clear();
    }
}
