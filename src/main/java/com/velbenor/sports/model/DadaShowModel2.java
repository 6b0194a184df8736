/*
 * Loads pages of the shows the user follows, using interest type INTEREST_SHOW (1), and collects
 * them in one list.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.bean.DadaShowInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的哒人秀
 */
public class DadaShowModel2 extends PagedModel {
    /** 关注类型：秀 */
    public static final int INTEREST_SHOW = 1;

    private List<DadaShowInfo.ShowInfo> shows = new ArrayList<DadaShowInfo.ShowInfo>();

    public DadaShowModel2(Context context) {
        super(context);
    }

    public void loadShows(AsyncHttpResponseHandler handler) {
        ApiRequestClient.getInterestPage(context, INTEREST_SHOW, getPageIndex(), getPageSize(), handler);
    }

    public List<DadaShowInfo.ShowInfo> getShows() {
        return shows;
    }

    /** @param refresh true时替换列表，否则追加 */
    public void setShows(List<DadaShowInfo.ShowInfo> list, boolean refresh) {
        // Refresh empties the list first; otherwise the page is appended, and a null page adds
        // nothing.
        if (refresh) {
            shows.clear();
        }
        if (list != null) {
            shows.addAll(list);
        }
    }
}
