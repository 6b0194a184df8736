/*
 * Fetches a relay activity's detail by id and hands the activity, its begin status and the whole
 * detail to the screen. A response without a result map leaves the screen unchanged.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.info.ResRelayActivityDetail;
import com.velbenor.sports.model.info.ResultRelayActivity;
import com.velbenor.sports.views.activitys.ActivityRelayDetailActivity;

/**
 * 接力跑活动详情：活动状态（-1 结束，0 未开始，1 进行中）和队伍信息
 */
public class RelayPresenter {

    private ActivityRelayDetailActivity activity;

    public RelayPresenter(ActivityRelayDetailActivity activity) {
        this.activity = activity;
    }

    public void loadDetail(long activityId) {
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        ApiRequestClient.getWithToken(activity, ApiUrls.relayDetailApi, params,
                new ViewResponseHandler<ResRelayActivityDetail>(activity, ResRelayActivityDetail.class) {
                    @Override
                    void onResult(ResRelayActivityDetail result) {
                        ResultRelayActivity detail = result.getResultMap();
                        if (detail != null) {
                            // The status from getIsbegin is passed on unchanged; this class does
                            // no mapping of -1, 0 or 1.
                            activity.setDetailData(detail.getActivity(), detail.getIsbegin(), detail);
                        }
                    }
                });
    }
}
