/*
 * Loads the clubs created by the signed-in user in one large page and holds them for display;
 * loadNearbyClubs makes the same request under another name.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.bean.ClubShowInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的部落
 */
public class ClubListModel extends PagedModel {
    private static final int MAX_CLUBS = 100;
    private List<ClubShowInfo.Club> clubs = new ArrayList<ClubShowInfo.Club>();

    public ClubListModel(Context context) {
        super(context);
        // The page size is set to 100 once in the constructor so a single request asks for up to
        // 100 clubs; a later setPageSize would override it.
        setPageSize(MAX_CLUBS);
    }

    public void loadMyClubs(AsyncHttpResponseHandler handler) {
        // The user id is read from SessionManager on each call, so it follows the current login.
        long userId = SessionManager.getInstance().getUserId(context);
        ApiRequestClient.getClubsByCreator(context, userId, getPageIndex(), getPageSize(), handler);
    }

    /** 运动圈页上的我的部落 */
    public void loadNearbyClubs(AsyncHttpResponseHandler handler) {
        loadMyClubs(handler);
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
