/*
 * Backs a club list screen: it fetches or searches clubs over the network, keeps the shown list in
 * memory and caches clubs in a ClubDao2 store. The search filters (sort type, keyword and sport
 * type) are set on the model beforehand and read only when searchClubs builds its request. The
 * listener form of fetchClubs reads the cached clubs through ClubListTask on TaskExecutor instead
 * of the network.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.dao.ClubDao2;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class ClubModel extends PagedModel {
    Context context;
    /**
     * Package-private so ClubListTask can read the cache through it.
     */
    ClubDao2 clubStore;
    private AppPrefs localStore;
    private int sortType;
    private String keyword;
    private SportsTypeInfo.SportType sportType;

    private List<ClubShowInfo.Club> clubs = new ArrayList<>();
    public ClubModel(Context context) {
        this.context = context;
        this.clubStore = new ClubDao2(context);
        this.localStore = new AppPrefs(context);
    }

    public void fetchClubs(AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiRequestClient.getPagedList(context, getPageIndex(), getPageSize(), asyncHttpResponseHandler);
    }
    public void searchClubs(String memberName,AsyncHttpResponseHandler asyncHttpResponseHandler){
        // Latitude and longitude come from the last location saved in AppPrefs, not from a fresh
        // fix.
        double lat  = localStore.getLocation().getLat();
        double lon = localStore.getLocation().getLon();
        // With no sport type chosen, both category codes are sent as empty strings. The keyword is
        // sent as null until setKeyword is called, and sortType defaults to 0.
        String mainId = sportType != null ? sportType.getParentCode() : "";
        String childId = sportType != null ? sportType.getCategoryCode() : "";
        ApiRequestClient.searchClubs(context,lat,lon, getPageIndex() ,getPageSize(),mainId,childId,keyword,sortType,memberName,asyncHttpResponseHandler);
    }
    public void fetchClubs(ResultListener<List<ClubShowInfo.Club>> resultListener) {
        TaskExecutor.execute(new ClubListTask(ClubModel.this,resultListener));
    }
    public void saveClub(ClubShowInfo.Club club) {
        clubStore.update(club);
    }
    public void setClubs(List<ClubShowInfo.Club> clubs) {
        this.clubs.clear();
        this.clubs.addAll(clubs);
    }
    public List<ClubShowInfo.Club> getClubs(){
        return clubs;
    }
    public void cacheClubs(List<ClubShowInfo.Club> clubs) {
        clubStore.saveAll(clubs);
    }

    public void appendClubs(List<ClubShowInfo.Club> clubs) {
        this.clubs.addAll(clubs);
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SportsTypeInfo.SportType getSportType() {
        return sportType;
    }

    public void setSportType(SportsTypeInfo.SportType sport) {
        this.sportType = sport;
    }
}
