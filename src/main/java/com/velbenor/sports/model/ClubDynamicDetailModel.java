/*
 * Holds one club post in memory and wraps the requests that fetch or delete it. The caller's
 * handler parses the detail response and must call setDynamicInfo, because nothing here stores it
 * automatically.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.bean.RecommendClubDynamicInfo;

public class ClubDynamicDetailModel extends BaseModel {
    private Context context;

    public ClubDynamicDetailModel(Context context) {
        this.context = context;
    }

    public void loadDynamic(long clubId, AsyncHttpResponseHandler handler) {
        // The id is forwarded unchanged to getDynamicDetail.
        ApiRequestClient.getDynamicDetail(context, clubId, handler);
    }

    public void deleteDynamic(long clubId, AsyncHttpResponseHandler handler) {
        ApiRequestClient.deleteDynamic(context, clubId, handler);
    }

    /**
     * Null until setDynamicInfo is called; deleteDynamic does not clear it.
     */
    private RecommendClubDynamicInfo.ClubDynamicInfo dynamicInfo;

    public void setDynamicInfo(RecommendClubDynamicInfo.ClubDynamicInfo dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }


    public RecommendClubDynamicInfo.ClubDynamicInfo getDynamicInfo() {
        return dynamicInfo;
    }
}
