/*
 * Fetches a snatch activity's detail by id and hands its begin status and the whole detail to the
 * screen; a response without a result map changes nothing.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.info.ResSnatchActivityDetail;
import com.velbenor.sports.model.info.ResultSnatchActivity;
import com.velbenor.sports.views.activitys.ActivitySnatchDetailActivity;

/**
 * 一元夺宝活动详情：活动状态（-1 结束，0 未开始，1 进行中）
 */
public class SnatchPresenter {

    private ActivitySnatchDetailActivity activity;

    public SnatchPresenter(ActivitySnatchDetailActivity activity) {
        this.activity = activity;
    }

    public void loadDetail(long activityId) {
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        ApiRequestClient.getWithToken(activity, ApiUrls.snatchDetailApi, params,
                new ViewResponseHandler<ResSnatchActivityDetail>(activity, ResSnatchActivityDetail.class) {
                    @Override
                    void onResult(ResSnatchActivityDetail result) {
                        ResultSnatchActivity detail = result.getResultMap();
                        if (detail != null) {
                            // The status from getIsbegin is passed on unchanged; this class does
                            // no mapping of -1, 0 or 1.
                            activity.setDetailData(detail.getIsbegin(), detail);
                        }
                    }
                });
    }
}
