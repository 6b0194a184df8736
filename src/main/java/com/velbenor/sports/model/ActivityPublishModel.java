/*
 * Publishes a topic with the poster's location attached: loadLocation from SportFilterModel fills
 * city, latitude and longitude, which are read right after it and sent along with the content,
 * categories, image URLs and address.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;

import java.util.List;

/**
 * 发布会员约运动(话题)
 */
public class ActivityPublishModel extends SportFilterModel {

    public ActivityPublishModel(Context context) {
        super(context);
    }

    public void publishActivity(Context context, String content, String parentCategory, String category,
                                List<String> imgUrls, String address, AsyncHttpResponseHandler handler) {
        loadLocation();
        ApiRequestClient.publishTopic(context, content, parentCategory, category, city, latitude, longitude,
                imgUrls, address, handler);
    }
}
