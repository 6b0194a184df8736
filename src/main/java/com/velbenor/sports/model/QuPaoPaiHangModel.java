/*
 * Holds the fun-run ranking list, one page at a time. loadRankings requests the page index and
 * size held by PagedModel. The caller stores the parsed page with setRankings to replace the list,
 * or with addRankings to append to it.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.bean.PaiHangResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 趣跑排行
 */
public class QuPaoPaiHangModel extends PagedModel {
    private List<PaiHangResponseInfo.PaiHangResponse> rankings = new ArrayList<PaiHangResponseInfo.PaiHangResponse>();

    public QuPaoPaiHangModel(Context context) {
        super(context);
    }

    public void loadRankings(AsyncHttpResponseHandler handler) {
        ApiRequestClient.getIndianaRanking(context, getPageIndex(), getPageSize(), handler);
    }

    public List<PaiHangResponseInfo.PaiHangResponse> getRankings() {
        return rankings;
    }

    public void setRankings(List<PaiHangResponseInfo.PaiHangResponse> list) {
        // Clears before appending, so a refresh replaces the list. Passing null leaves it empty.
        rankings.clear();
        addRankings(list);
    }

    public void addRankings(List<PaiHangResponseInfo.PaiHangResponse> list) {
        // A null page is skipped.
        if (list != null) {
            rankings.addAll(list);
        }
    }
}
