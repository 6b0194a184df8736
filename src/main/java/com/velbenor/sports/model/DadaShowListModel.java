/*
 * Holds a paged list of shows and sends show-related requests, with each response going to the
 * caller's handler. Nearby fetches send the location stored in AppPrefs, and the listener-based
 * fetch runs a DadaShowListTask on TaskExecutor with this model. Results enter the list through
 * replaceShows or addShows, which also record whether the incoming page was short. saveShows and
 * clearShows work on the DadaShowDao store, not on the in-memory list.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.dao.DadaShowDao;
import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class DadaShowListModel extends PagedModel {
    Context context;
    DadaShowDao dadaStore;
    private List<DadaShowInfo.ShowInfo> shows = new ArrayList<>();
    private AppPrefs locationStore;
    private DadaShowInfo.ShowInfo selectedShow;
    private boolean lastPage;

    public DadaShowListModel(Context context) {
        this.context = context;
        this.locationStore = new AppPrefs(context);
        this.dadaStore = new DadaShowDao(context);
    }

    public void fetchShowsNearby(String memberId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        LocationInfo loc = locationStore.getLocation();
        // Reads the stored location on each call and sends its latitude and longitude with the
        // current page.
        ApiRequestClient.getOrderedList(context,memberId,loc.getLat(),loc.getLon(),getPageIndex(),getPageSize(),asyncHttpResponseHandler);
    }

    public void fetchShows(ResultListener<List<DadaShowInfo.ShowInfo>> resultListener) {
        // Passes this model to the task so the task can use its paging and lists; the result
        // reaches the caller through resultListener.
        TaskExecutor.execute(new DadaShowListTask(this,resultListener));
    }
    @Deprecated
    public void fetchShows(AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiRequestClient.getLegacyPage(context,getPageIndex(),getPageSize(), asyncHttpResponseHandler);
    }

    @Deprecated
    public void fetchShowById(long id, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiRequestClient.getShowDetail(context,id,asyncHttpResponseHandler);
    }

    /**
     * With replace set to true the list is cleared first, as for a first page. lastPage compares
     * only the incoming size with the page size: with a page size of 20, adding 12 sets it true
     * and adding 20 sets it false.
     */
    public void replaceShows(List<DadaShowInfo.ShowInfo> shows,boolean replace) {
        if(replace){
            this.shows.clear();
        }
        this.shows.addAll(shows);
        lastPage = shows.size() < getPageSize();
    }

    @Deprecated
    public void setShows(List<DadaShowInfo.ShowInfo> shows) {
        // Unlike replaceShows, this leaves lastPage unchanged.
        this.shows.clear();
        this.shows.addAll(shows);
    }

    // stores the current list, not the argument
    public void saveShows(List<DadaShowInfo.ShowInfo> shows ) {
        dadaStore.saveAll(this.shows);
    }

    public void clearShows(){
        // Empties only the stored copy; the in-memory list keeps its items.
        dadaStore.clear();
    }
    public void addShows(List<DadaShowInfo.ShowInfo> shows) {
        // Works like replaceShows with replace set to false.
        this.shows.addAll(shows);
        lastPage = shows.size() < getPageSize();
    }

    /** 上次取到的一页不满，没有更多了 */
    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * Live list, not a copy.
     */
    public List<DadaShowInfo.ShowInfo> getShows() {
        return shows;
    }

    public void fetchShowInfo(long showId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiRequestClient.getShowDetail(context, showId, asyncHttpResponseHandler);
    }

    public void fetchShowPage(long showId, int pageIndex,int pageSize,AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Uses the given page values, not the inherited ones.
        ApiRequestClient.getShowComments(context, showId, pageIndex,pageSize, asyncHttpResponseHandler);
    }

    public void fetchShowsForContext(Context context, int clubId, long id, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Uses the context passed in here, not the one held by the model.
        ApiRequestClient.addInterest(context,clubId,id,asyncHttpResponseHandler);
    }

    public void followShow(long showId,AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiRequestClient.addFollow(context,showId, asyncHttpResponseHandler);
    }

    public DadaShowInfo.ShowInfo getSelectedShow() {
        return selectedShow;
    }

    public void setSelectedShow(DadaShowInfo.ShowInfo selectedShow) {
        // Kept only in memory for the caller; none of the requests here read it.
        this.selectedShow = selectedShow;
    }
}
