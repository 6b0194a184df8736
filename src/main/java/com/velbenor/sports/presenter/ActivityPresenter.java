/*
 * Fetches one activity's detail with the user's token and passes the parts the detail screen needs
 * to it; each loadDetail call sends a new request keyed by the activity id.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.info.ResHugThighActivityDetail;
import com.velbenor.sports.model.info.ResultHugThighActivity;
import com.velbenor.sports.views.activitys.ActivityDetailActivity;

/**
 * 抱大腿活动详情：活动状态（-1 结束，0 未开始，1 进行中）和我是否是大腿
 */
public class ActivityPresenter {

    private ActivityDetailActivity activity;

    public ActivityPresenter(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    public void loadDetail(long activityId) {
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        ApiRequestClient.getWithToken(activity, ApiUrls.activityDetailApi, params,
                new ViewResponseHandler<ResHugThighActivityDetail>(activity, ResHugThighActivityDetail.class) {
                    @Override
                    void onResult(ResHugThighActivityDetail result) {
                        ResultHugThighActivity detail = result.getResultMap();
                        // A response without a result map leaves the screen as it is. Otherwise
                        // the thigh flag, the activity, its begin state and the whole detail are
                        // passed in one call.
                        if (detail != null) {
                            activity.setDetailData(detail.isThigh(), detail.getActivity(), detail.getIsbegin(), detail);
                        }
                    }
                });
    }
}
