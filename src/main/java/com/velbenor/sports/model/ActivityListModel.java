/*
 * Holds a club's activity list in memory and starts the paged request that fetches it. The
 * caller's response handler parses each page and feeds it back through setActivities or
 * addActivities.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;

import java.util.ArrayList;
import java.util.List;

public class ActivityListModel extends PagedModel {
    Context context;

    public ActivityListModel(Context context) {
        this.context = context;
    }

    private List<ActivityRecommendInfo.ActivityInfo> activities = new ArrayList<>();

    /**
     * The page index and size are read from PagedModel at call time, so the page requested is
     * whatever that state holds then.
     */
    public void loadActivities(long clubId, AsyncHttpResponseHandler handler) {
        ApiRequestClient.getClubActivityPage(context, clubId, getPageIndex(), getPageSize(), handler);
    }

    /**
     * Replaces the contents in place rather than swapping the list, so a list obtained from
     * getActivities stays valid.
     */
    public void setActivities(List<ActivityRecommendInfo.ActivityInfo> list) {
        activities.clear();
        activities.addAll(list);
    }

    public void addActivities(List<ActivityRecommendInfo.ActivityInfo> list) {
        activities.addAll(list);
    }

    /**
     * Returns the live list, not a copy; changes made by the caller change the model.
     */
    public List<ActivityRecommendInfo.ActivityInfo> getActivities() {
        return activities;
    }


}
