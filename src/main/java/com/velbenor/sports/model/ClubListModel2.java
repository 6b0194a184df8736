/*
 * Searches clubs by name in a single unpaged request and keeps the last result list; setClubs
 * replaces the whole list, and a null list leaves it empty.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.bean.ClubShowInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 按名称搜索部落
 */
public class ClubListModel2 extends BaseModel {
    private List<ClubShowInfo.Club> clubs = new ArrayList<ClubShowInfo.Club>();

    public ClubListModel2(Context context) {
        super(context);
    }

    public void searchClubs(String clubName, AsyncHttpResponseHandler handler) {
        ApiRequestClient.searchClubsByName(context, clubName, handler);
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
}
