package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.AppPrefs;

public class LocationModel extends BaseModel {
    Context context;
    private AppPrefs localStore;

    public LocationModel(Context context) {
        this.context = context;
        this.localStore = new AppPrefs(context);
    }

    public void fetchNearbyClubs(double lon,double lat, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiRequestClient.getIndianaNearby(context,lon,lat,localStore.getClientId(),asyncHttpResponseHandler);
    }
}
