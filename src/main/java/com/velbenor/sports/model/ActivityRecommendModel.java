/*
 * Requests one page of the user's joined activities or favourite activities, using PagedModel's
 * page index and size. Both loads feed the same list, which the caller fills from the response
 * through setActivities.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动：参加的活动与关注的活动
 */
public class ActivityRecommendModel extends PagedModel {
    private List<ActivityRecommendInfo.ActivityInfo> activities = new ArrayList<ActivityRecommendInfo.ActivityInfo>();

    public ActivityRecommendModel(Context context) {
        super(context);
    }

    /** 参加的活动 */
    public void loadRecommended(AsyncHttpResponseHandler handler) {
        ApiRequestClient.getMyActivities(context, getPageIndex(), getPageSize(), handler);
    }

    /** 关注的活动 */
    public void loadLatest(AsyncHttpResponseHandler handler) {
        ApiRequestClient.getMyFavorites(context, getPageIndex(), getPageSize(), handler);
    }

    /**
     * @param refresh true时替换列表，否则追加
     */
    public void setActivities(List<ActivityRecommendInfo.ActivityInfo> list, boolean refresh) {
        // Refresh clears first, so page one replaces stale rows while later pages append; a null
        // list then only clears, or does nothing.
        if (refresh) {
            activities.clear();
        }
        if (list != null) {
            activities.addAll(list);
        }
    }

    public List<ActivityRecommendInfo.ActivityInfo> getActivities() {
        return activities;
    }
}
