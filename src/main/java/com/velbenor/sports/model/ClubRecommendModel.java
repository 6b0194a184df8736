/*
 * Submits a club recommendation with name, description, phone and image URLs, adding the city and
 * coordinates held by SportFilterModel.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;

import java.util.List;

public class ClubRecommendModel extends SportFilterModel {
    public ClubRecommendModel(Context context) {
        super(context);
    }


    public void submitRecommend(String clubName, String description, String telephone,List<String> imgUrl, AsyncHttpResponseHandler asyncHttpResponseHandler){
        // Runs before the request is built, which then reads the inherited city, latitude and
        // longitude fields.
        loadLocation();

        ApiRequestClient.publishShow(context,clubName,description,telephone,city,latitude,longitude,imgUrl,asyncHttpResponseHandler);
    }
}
