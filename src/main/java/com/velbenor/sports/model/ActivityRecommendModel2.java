/*
 * Builds the nearby-activity query from the stored location, the inherited page index and size,
 * and the category, district and keyword filters set beforehand; the handler receives the reply.
 * An in-memory list holds results: replaceActivities swaps its contents and appendActivities
 * extends it. saveActivities writes rows to ActivityRecommendDao2, and loadActivitiesAsync reads
 * them back through ActivityRecommendTask run by TaskExecutor.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.ActivityRecommendDao2;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class ActivityRecommendModel2 extends PagedModel {
    Context appContext;
    ActivityRecommendDao2 activityStore;
    private List<ActivityRecommendInfo.ActivityInfo> activities = new ArrayList<ActivityRecommendInfo.ActivityInfo>();

    private String category;
    private String keyword;
    private String district;
    private AppPrefs locationStore;

    /**
     * The implicit PagedModel() call leaves the inherited context field null; everything here uses
     * appContext instead.
     */
    public ActivityRecommendModel2(Context context) {
        this.appContext = context;
        this.activityStore = new ActivityRecommendDao2(context);
        locationStore = new AppPrefs(context);
    }

    public void loadActivityRecommend(AsyncHttpResponseHandler handler) {
        LocationInfo location = locationStore.getLocation();

        // Filters that were never set are sent as null.
        ApiRequestClient.getNearbyShows(appContext,
                location.getLat(), location.getLon(), getPageIndex(), getPageSize(),
                category, district, keyword, handler);
    }

    /**
     * Only reads the store; the in-memory list stays unchanged until the caller hands the result
     * to replaceActivities or appendActivities.
     */
    public void loadActivitiesAsync(final ResultListener<List<ActivityRecommendInfo.ActivityInfo>> callback) {
        TaskExecutor.execute(new ActivityRecommendTask(this, callback));
    }

    public void replaceActivities(List<ActivityRecommendInfo.ActivityInfo> activities) {
        this.activities.clear();
        this.activities.addAll(activities);
    }

    public void saveActivities(List<ActivityRecommendInfo.ActivityInfo> activities) {
        activityStore.saveAll(activities);
    }

    public void appendActivities(List<ActivityRecommendInfo.ActivityInfo> activities) {
        this.activities.addAll(activities);
    }

    /**
     * Returns the live list, not a copy, so later replace or append calls show through it.
     */
    public List<ActivityRecommendInfo.ActivityInfo> getActivities() {
        return activities;
    }


    public void setCategory(String category) {
        this.category = category;

    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;

    }

    public String getCategory() {
        return category;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
