/*
 * Loads recommended clubs page by page around the stored location. loadClubs uses PagedModel's
 * page index and size. The caller keeps the parsed clubs with setClubs for the first page, or
 * appends them with addClubs for later pages.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.model.bean.LocationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐部落(分页)
 */
public class RecommendClubModel extends PagedModel {
    /** 排序：推荐 */
    private static final int ORDER_RECOMMEND = 1;

    private AppPrefs localStore;
    private List<ClubShowInfo.Club> clubs = new ArrayList<ClubShowInfo.Club>();

    public RecommendClubModel(Context context) {
        super(context);
        // AppPrefs supplies the position that each loadClubs call reads.
        localStore = new AppPrefs(context);
    }

    public void loadClubs(AsyncHttpResponseHandler handler) {
        // The location is read fresh on each call, so pages loaded after a location change use the
        // new centre.
        LocationInfo location = localStore.getLocation();
        // Only the coordinates, paging and ORDER_RECOMMEND (1) are set. The four null arguments
        // are left empty.
        ApiRequestClient.searchClubs(context, location.getLat(), location.getLon(), getPageIndex(),
                getPageSize(), null, null, null, ORDER_RECOMMEND, null, handler);
    }

    public List<ClubShowInfo.Club> getClubs() {
        return clubs;
    }

    public void setClubs(List<ClubShowInfo.Club> list) {
        // Clearing first makes a refresh replace the list. Passing null leaves it empty.
        clubs.clear();
        addClubs(list);
    }

    public void addClubs(List<ClubShowInfo.Club> list) {
        if (list != null) {
            clubs.addAll(list);
        }
    }
}
