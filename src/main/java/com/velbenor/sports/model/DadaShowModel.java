/*
 * Holds one show and the current member for a detail screen, and forwards the show detail and
 * comment requests.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.model.bean.MemberInfo;

@Deprecated
public class DadaShowModel extends BaseModel {
    private Context context;
    private MemberInfo member;
    private DadaShowInfo.ShowInfo showInfo;

    public DadaShowModel(Context context) {
        this.context = context;
    }

    public MemberInfo getMember() {
        // Loads the member from SessionManager once and reuses it; a null result is retried on the
        // next call.
        if (member == null) {
            member = SessionManager.getInstance().loadMember(context);
        }
        return member;
    }

    public void fetchShowDetail(long showId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiRequestClient.getShowDetail(context,showId, asyncHttpResponseHandler);
    }

    public void fetchShowComments(long showId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Always asks for the first page of 10 comments.
        ApiRequestClient.getShowComments(context,showId, 1,10,asyncHttpResponseHandler);
    }

    public void setShowInfo(DadaShowInfo.ShowInfo showInfo) {
        this.showInfo = showInfo;
    }

    public DadaShowInfo.ShowInfo getShowInfo() {
        return showInfo;
    }
}
