/*
 * Sends create and edit requests for an activity (a "club" on the server side) through
 * ApiRequestClient, passing the caller's form fields on as strings along with the given response
 * handler. Publishing also attaches the last coordinates stored in AppPrefs, read at the moment of
 * the call; editing does not.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.AppPrefs;

public class ActivityPublishModel2 extends SportFilterModel {
    private Context appContext;
    private AppPrefs locationStore;

    /**
     * The context goes both to the parent and to appContext, and appContext is the one the
     * requests use; locationStore supplies the saved position.
     */
    public ActivityPublishModel2(Context context) {
        super(context);
        this.appContext = context;
        locationStore = new AppPrefs(context);
    }

    public void publishActivity(
            String category, String title, String time, String contactName,
            String contactPhone, String location, String totalNumber,
            String price, String isAA, String detail,
            AsyncHttpResponseHandler handler) {

        // Coordinates come from the stored location at call time, not from a live fix;
        // Double.toString turns 31.25 into "31.25" so they travel like the other fields.
        String lat = Double.toString(locationStore.getLocation().getLat());
        String lon = Double.toString(locationStore.getLocation().getLon());

        ApiRequestClient.createClub(appContext,
                category,
                title,
                time,
                contactName,
                contactPhone,
                location,
                totalNumber,
                price,
                isAA,
                detail,
                lat,
                lon,
                handler);
    }

    /**
     * Sends no coordinates, price or isAA, so an edit carries only the fields listed here plus the
     * clubId that names the record.
     */
    public void updateActivity(
            long clubId,    String category, String title, String time, String contactName,
            String contactPhone, String location, String totalNumber,
            String detail,
            AsyncHttpResponseHandler handler) {

        ApiRequestClient.updateClub(appContext,
                clubId,
                category,
                title,
                time,
                contactName,
                contactPhone,
                location,
                totalNumber,
                detail,
                handler);

    }
}
