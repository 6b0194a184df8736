/*
 * Searches points of interest around the last stored location with AMap's PoiSearch, within a 2000
 * m radius and 20 results per page. Results arrive asynchronously at the caller's listener. Paging
 * is kept here: pageNum starts at 0, nextPage adds one, and resetPage goes back to 0 and clears
 * the collected items. The caller passes getPageNum into searchPoi and appends each result with
 * addPoiItems. selectedPoi holds the user's choice.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.bean.LocationInfo;

import java.util.ArrayList;

/**
 * 周边地点(POI)搜索，分页从0开始
 */
public class PoiSearchModel extends BaseModel {
    private static final int PAGE_SIZE = 20;
    /**
     * Radius in metres around the stored position, used for the search bound.
     */
    private static final int RADIUS = 2000;

    private AppPrefs localStore;
    private int pageNum = 0;
    private ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();
    private PoiItem selectedPoi;

    public PoiSearchModel(Context context) {
        super(context);
        localStore = new AppPrefs(context);
    }

    /** 以当前位置为中心搜索 */
    public void searchPoi(String keyword, int page, PoiSearch.OnPoiSearchListener listener) {
        LocationInfo location = localStore.getLocation();
        // The keyword is searched within the city of the location held in AppPrefs at the time of
        // the call.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", location.getCity());
        query.setPageSize(PAGE_SIZE);
        // The page number comes from the caller; this method does not read pageNum.
        query.setPageNum(page);
        PoiSearch search = new PoiSearch(context, query);
        // LatLonPoint takes latitude first, then longitude.
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLat(), location.getLon()), RADIUS));
        search.setOnPoiSearchListener(listener);
        // Returns at once. The model keeps nothing from the search until the caller passes the
        // items to addPoiItems.
        search.searchPOIAsyn();
    }

    public int getPageNum() {
        return pageNum;
    }

    public void nextPage() {
        pageNum++;
    }

    public void resetPage() {
        pageNum = 0;
        poiItems.clear();
    }

    public void addPoiItems(ArrayList<PoiItem> items) {
        // There is no null check here, so passing null makes addAll throw NullPointerException.
        poiItems.addAll(items);
    }

    public ArrayList<PoiItem> getPoiItems() {
        return poiItems;
    }

    public PoiItem getSelectedPoi() {
        return selectedPoi;
    }

    public void setSelectedPoi(PoiItem poi) {
        this.selectedPoi = poi;
    }
}
