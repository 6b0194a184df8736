/*
 * Holds the user's sport history, one page at a time. loadHistory requests the page index and size
 * held by PagedModel. The caller stores the parsed page with setHistories to replace the list, or
 * with addHistories to append to it.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.bean.SportHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的运动历史
 */
public class SportHistoryModel extends PagedModel {
    private List<SportHistoryInfo.SportHistory> histories = new ArrayList<SportHistoryInfo.SportHistory>();

    public SportHistoryModel(Context context) {
        super(context);
    }

    public void loadHistory(AsyncHttpResponseHandler handler) {
        ApiRequestClient.getPagedIndiana(context, getPageIndex(), getPageSize(), handler);
    }

    public List<SportHistoryInfo.SportHistory> getHistories() {
        return histories;
    }

    public void setHistories(List<SportHistoryInfo.SportHistory> list) {
        // Clears before appending, so a refresh replaces the list. Passing null leaves it empty.
        histories.clear();
        addHistories(list);
    }

    public void addHistories(List<SportHistoryInfo.SportHistory> list) {
        // A null page is skipped.
        if (list != null) {
            histories.addAll(list);
        }
    }
}
