/*
 * Issues the requests for the YuePao list and detail screens through ApiRequestClient, each
 * passing the inherited context and the caller's handler; nothing here parses replies.
 * replaceYuePaoList swaps the held list, addYuePaoList extends it, and a YuePaos summary can be
 * kept in the public yuePaos field. Only loadYuePaos sends the inherited page index and size.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.bean.YuePaoInfo;
import com.velbenor.sports.model.bean.YuePaosInfo;

import java.util.ArrayList;
import java.util.List;

public class YuePaoListModel extends PagedModel {
    private List<YuePaoInfo.YuePao> yuePaoList = new ArrayList<YuePaoInfo.YuePao>();
    public YuePaosInfo.YuePaos yuePaos;

    public YuePaoListModel(Context context) {
        super(context);
    }


    public void loadYuePaos(int isnew, AsyncHttpResponseHandler handler) {
        ApiRequestClient.getRecentIndiana(context,
                getPageIndex(), getPageSize(), isnew, handler);
    }

    /**
     * Sends no page index or size.
     */
    public void loadYuePaosByArea(String districtId, int isnew, AsyncHttpResponseHandler handler) {
        ApiRequestClient.searchIndiana(context, districtId, isnew, handler);
    }

    public void loadYuePaoById(long yuePaoId, AsyncHttpResponseHandler handler) {
        ApiRequestClient.getIndianaDetail(context, yuePaoId, handler);
    }

    /**
     * 发起人报名
     */
    public void joinYuePao(long yuePaoId, AsyncHttpResponseHandler handler) {
        // The user id comes from AppPrefs through SessionManager, not from an argument.
        long userId = SessionManager.getInstance().getUserId(context);
        ApiRequestClient.joinIndiana(context, yuePaoId, userId, handler);
    }

    public void cancelYuePao(long yuePaoId, AsyncHttpResponseHandler handler) {
        ApiRequestClient.quitIndiana(context, yuePaoId, handler);
    }


    /**
     * ApiRequestClient takes status before the user id, the reverse of this method's parameter
     * order.
     */
    public void loadYuePaoList(long user_id, long status, AsyncHttpResponseHandler handler) {
        ApiRequestClient.getIndianaByUser(context, status, user_id, handler);
    }

    public void loadYuePaoMembers(long showId, AsyncHttpResponseHandler handler) {
        ApiRequestClient.getIndianaItem(context, showId, handler);
    }

    public void loadYuePaoComments(long showId, long userId, AsyncHttpResponseHandler handler) {
        ApiRequestClient.getIndianaComments(context, showId,userId, handler);
    }

    /**
     * 成员结束参与
     */
    public void finishYuePao(long yuePaoId, AsyncHttpResponseHandler handler) {
        ApiRequestClient.endIndiana(context, yuePaoId, handler);
    }

    public void loadYuePaoRecords(long showId, AsyncHttpResponseHandler handler) {
        ApiRequestClient.getIndianaRecords(context,showId, handler);

    }

    public void refreshYuePao(long showId, AsyncHttpResponseHandler handler) {
    }

    /**
     * Clears and then copies, so earlier pages are dropped; addYuePaoList keeps them.
     */
    public void replaceYuePaoList(List<YuePaoInfo.YuePao> yuePaoList) {
        this.yuePaoList.clear();
        this.yuePaoList.addAll(yuePaoList);
    }

    public void addYuePaoList(List<YuePaoInfo.YuePao> yuePaoList) {
        this.yuePaoList.addAll(yuePaoList);
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<YuePaoInfo.YuePao> getYuePaoList() {
        return yuePaoList;
    }

    public void setYuePaos(YuePaosInfo.YuePaos yuePaos) {
        this.yuePaos = yuePaos;
    }

    public YuePaosInfo.YuePaos getYuePaos() {
        return yuePaos;
    }
}
