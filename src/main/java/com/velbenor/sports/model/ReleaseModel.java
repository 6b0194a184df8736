/*
 * Publishes a friend-circle post made of text plus image URLs that were uploaded before. setPics
 * stores the URLs. fetchSportTypes joins them, adds the stored city and coordinates, and posts
 * everything with the token.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.bean.LocationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布朋友圈：文字与已上传的图片地址
 */
public class ReleaseModel extends BaseModel {
    private List<String> pics = new ArrayList<String>();

    public ReleaseModel(Context context) {
        super(context);
    }

    /** 发布朋友圈 */
    public void fetchSportTypes(String content, AsyncHttpResponseHandler handler) {
        // The location is read from AppPrefs on each call.
        LocationInfo location = new AppPrefs(context).getLocation();
        StringBuilder urls = new StringBuilder();
        for (String url : pics) {
            // Puts "&" only between URLs, never before the first one. For example, [u1, u2]
            // becomes "u1&u2".
            if (urls.length() > 0) {
                urls.append("&");
            }
            urls.append(url);
        }
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("imgUrls", urls.toString());
        params.put("city", location.getCity());
        // gpsX carries the latitude and gpsY the longitude, each as a decimal string.
        params.put("gpsX", Double.toString(location.getLat()));
        params.put("gpsY", Double.toString(location.getLon()));
        ApiRequestClient.postWithToken(context, ApiUrls.addFriendCircleApi, params, handler);
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> list) {
        // Replaces the URL list. Passing null leaves it empty, and the post then has no URLs
        // joined.
        pics.clear();
        if (list != null) {
            pics.addAll(list);
        }
    }
}
