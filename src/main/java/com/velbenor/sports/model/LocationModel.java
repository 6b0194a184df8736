/*
 * Sends nearby-club requests with the stored client id, and turns coordinates into an address
 * through AMap reverse geocoding.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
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
        // Longitude is passed before latitude here, unlike in reverseGeocode.
        ApiRequestClient.getIndianaNearby(context,lon,lat,localStore.getClientId(),asyncHttpResponseHandler);
    }

    /** 按坐标查地址(城市)，结果交给 listener */
    public void reverseGeocode(double lat, double lon, GeocodeSearch.OnGeocodeSearchListener listener) {
        GeocodeSearch search = new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(listener);
        // A new search object is made per call, and the result arrives later on the listener. The
        // search uses a radius of 200 in AMap coordinates.
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(lat, lon), 200, GeocodeSearch.AMAP));
    }
}
