/*
 * Sends the user's position for one sport topic to the server and passes the returned participant
 * locations to the map screen. The server reply is parsed into a nested concrete list type.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.BaseListInfo;
import com.velbenor.sports.model.bean.TopicGpsAuthInfo;
import com.velbenor.sports.views.activitys.YueSportViewLocationActivity;

/**
 * 查看约运动参与者的位置：上报自己的位置，取回各参与者的位置
 */
public class LocationPresenter {

    /**
     * A concrete subclass is needed because a generic type such as BaseListInfo<TopicGpsAuth> has
     * no class literal of its own, and the response handler needs a Class object to parse into.
     */
    static class GpsAuthListInfo extends BaseListInfo<TopicGpsAuthInfo.TopicGpsAuth> {
    }

    private YueSportViewLocationActivity activity;

    public LocationPresenter(YueSportViewLocationActivity activity) {
        this.activity = activity;
    }

    public void loadGpsAuths(long topicId, int sportType, double lat, double lon) {
        RequestParams params = new RequestParams();
        params.put("topicId", Long.toString(topicId));
        params.put("type", Integer.toString(sportType));
        // Latitude goes under gpsX and longitude under gpsY.
        params.put("gpsX", Double.toString(lat));
        params.put("gpsY", Double.toString(lon));
        ApiRequestClient.postWithToken(activity, ApiUrls.topicGpsAuthApi, params,
                new ViewResponseHandler<GpsAuthListInfo>(activity, GpsAuthListInfo.class, false) {
                    @Override
                    void onResult(GpsAuthListInfo result) {
                        // If the reply has no result map, nothing is shown and no markers change.
                        // The page inside it is read without a null check.
                        if (result.getResultMap() != null) {
                            activity.showAuthMarkers(result.getResultMap().getPage().getResult());
                        }
                    }
                });
    }
}
