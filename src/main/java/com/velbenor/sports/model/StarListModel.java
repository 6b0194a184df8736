/*
 * Loads a page of recommended members near the stored location. requestStars reads the location
 * from AppPrefs and sends its latitude and longitude, plus the page index and size from
 * PagedModel, to getNearbyRuns. setStars keeps an in-memory copy for display, and saveStars writes
 * a list to StarDao.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.dao.StarDao;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.model.bean.StarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动明星(推荐的会员)
 */
public class StarListModel extends PagedModel {
    private StarDao starStore;
    private AppPrefs localStore;
    private List<StarInfo> stars = new ArrayList<StarInfo>();

    public StarListModel(Context context) {
        super(context);
        starStore = new StarDao(context);
        localStore = new AppPrefs(context);
    }

    /** 取几位明星 */
    public void setLimit(int limit) {
        // The count becomes the page size, so it also decides how many records requestStars asks
        // for.
        setPageSize(limit);
    }

    public void requestStars(AsyncHttpResponseHandler handler) {
        LocationInfo location = localStore.getLocation();
        ApiRequestClient.getNearbyRuns(context, location.getLat(), location.getLon(), getPageIndex(),
                getPageSize(), handler);
    }

    public List<StarInfo> getStars() {
        return stars;
    }

    /**
     * Null empties the list.
     */
    public void setStars(List<StarInfo> list) {
        stars.clear();
        if (list != null) {
            stars.addAll(list);
        }
    }

    public void saveStars(List<StarInfo> list) {
        starStore.saveAll(list);
    }
}
