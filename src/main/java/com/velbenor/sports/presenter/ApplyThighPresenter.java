/*
 * Runs the apply-to-be-a-thigh flow against three token-protected POST endpoints. loadApplyInfo
 * fetches eligibility for an activity, applyThigh sends the application for a thigh id, and
 * cancelApply withdraws it. Each call is independent, keeps no state and reports straight to the
 * screen.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.info.ApplyDatuiInfo;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.activitys.ApplyThighActivity;

/**
 * 申请当大腿：取申请资格（type 为 -1 时不够资格），提交申请，超时取消
 */
public class ApplyThighPresenter {

    private ApplyThighActivity activity;

    public ApplyThighPresenter(ApplyThighActivity activity) {
        this.activity = activity;
    }

    public void loadApplyInfo(long activityId) {
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        ApiRequestClient.postWithToken(activity, ApiUrls.applyThighInfoApi, params,
                new ViewResponseHandler<ApplyDatuiInfo>(activity, ApplyDatuiInfo.class) {
                    @Override
                    void onResult(ApplyDatuiInfo result) {
                        // With no result map there is nothing to show, so the method stops before
                        // it reads the type.
                        if (result.getResultMap() == null) {
                            activity.onNoData();
                            return;
                        }
                        activity.showApplyInfo(result.getResultMap());
                        // The info is still shown when the type is -1, and the refused state is
                        // then shown on top of it.
                        if (result.getResultMap().getType() == -1) {
                            activity.showRefused();
                        }
                    }
                });
    }

    public void applyThigh(long thighId) {
        RequestParams params = new RequestParams();
        params.put("thighId", Long.toString(thighId));
        ApiRequestClient.postWithToken(activity, ApiUrls.applyThighApi, params,
                new ViewResponseHandler<BaseInfo>(activity, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        activity.showApplying();
                    }
                });
    }

    /** 超时或离开：取消这次申请 */
    public void cancelApply(long thighId) {
        RequestParams params = new RequestParams();
        params.put("thighId", Long.toString(thighId));
        ApiRequestClient.postWithToken(activity, ApiUrls.cancelApplyThighApi, params,
                new ViewResponseHandler<BaseInfo>(activity, BaseInfo.class, false) {
                    @Override
                    void onResult(BaseInfo result) {
                    }

                    @Override
                    void onError(String msg) {
                    }
                });
    }
}
