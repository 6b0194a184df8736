/*
 * Loads recommended club dynamics page by page and keeps them in one list. setDynamics replaces or
 * appends through addDynamics, which ignores null, and clearDynamics empties the list without
 * making a request.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.bean.RecommendClubDynamicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐的部落动态
 */
public class ClubDynamicModel extends PagedModel {
    private List<RecommendClubDynamicInfo.ClubDynamicInfo> dynamics = new ArrayList<RecommendClubDynamicInfo.ClubDynamicInfo>();

    public ClubDynamicModel(Context context) {
        super(context);
    }

    public void loadDynamics(AsyncHttpResponseHandler handler) {
        ApiRequestClient.getDynamicList(context, getPageIndex(), getPageSize(), handler);
    }

    public List<RecommendClubDynamicInfo.ClubDynamicInfo> getDynamics() {
        return dynamics;
    }

    /** @param refresh true时替换列表，否则追加 */
    public void setDynamics(List<RecommendClubDynamicInfo.ClubDynamicInfo> list, boolean refresh) {
        // With refresh false each page is appended; e.g. two pages of 10 give 20 entries.
        if (refresh) {
            dynamics.clear();
        }
        addDynamics(list);
    }

    public void addDynamics(List<RecommendClubDynamicInfo.ClubDynamicInfo> list) {
        if (list != null) {
            dynamics.addAll(list);
        }
    }

    public void clearDynamics() {
        dynamics.clear();
    }
}
