/*
 * Uploads the result of an indoor run, then uses the record id the server returns to start the
 * per-segment step upload and to post a success event on EventBus. recheckDistance later corrects
 * the stored distance for such an id, and uploadStepList posts the step records as a JSON string.
 * Every request is sent with the given context and reports back to the finish fragment.
 */
package com.velbenor.sports.presenter;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.ResultMap;
import com.velbenor.sports.model.bean.UploadIndoorRunSuccess;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.fragments.IndoorRunFinishFragment;

import de.greenrobot.event.EventBus;

/**
 * 室内跑结束：上传成绩（得到记录 id），再上传每段的步数记录
 */
public class RunResultPresenter {

    private Context context;
    private IndoorRunFinishFragment fragment;

    public RunResultPresenter(Context context, IndoorRunFinishFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /** distance 公里，avspeed 公里/小时，time 秒 */
    public void saveRunData(double distance, double avspeed, long time, int step) {
        RequestParams params = new RequestParams();
        // Numbers are sent as decimal strings, so 3.5 km is sent as "3.5".
        params.put("distance", Double.toString(distance));
        params.put("avspeed", Double.toString(avspeed));
        params.put("time", Long.toString(time));
        params.put("step", Integer.toString(step));
        ApiRequestClient.postWithToken(context, ApiUrls.indoorRunUploadApi, params,
                new ViewResponseHandler<ResultMap>(fragment, ResultMap.class) {
                    @Override
                    void onResult(ResultMap result) {
                        Object id = result.getResultMap() == null ? null : result.getResultMap().get("id");
                        // JSON numbers can arrive as Integer, Long or Double, so any Number is
                        // accepted and narrowed with longValue (42.0 becomes 42); a missing or
                        // non-numeric id gives 0.
                        long recordId = id instanceof Number ? ((Number) id).longValue() : 0;
                        // The fragment hears the result even when the id is 0, but the track
                        // upload and the success event run only for a non-zero id.
                        fragment.onUploadResult(recordId);
                        if (recordId != 0) {
                            fragment.uploadTrackList(recordId);
                            EventBus.getDefault().post(new UploadIndoorRunSuccess());
                        }
                    }

                    @Override
                    void onError(String msg) {
                        // A failed upload lets the fragment show its save-failed dialog.
                        fragment.showSaveFailedDialog();
                    }
                });
    }

    /** 按步数校准这次室内跑的距离（公里） */
    public void recheckDistance(long recordId, double distance) {
        RequestParams params = new RequestParams();
        params.put("id", Long.toString(recordId));
        params.put("distance", Double.toString(distance));
        ApiRequestClient.postWithToken(context, ApiUrls.indoorRunRecheckApi, params,
                new ViewResponseHandler<BaseInfo>(fragment, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        fragment.showMsg("校准成功");
                        // Posts the same event type as a successful first upload.
                        EventBus.getDefault().post(new UploadIndoorRunSuccess());
                    }
                });
    }

    /** 每段的步数记录（json 数组） */
    public void uploadStepList(String json) {
        RequestParams params = new RequestParams();
        params.put("json", json);
        ApiRequestClient.postWithToken(context, ApiUrls.indoorStepListApi, params,
                new ViewResponseHandler<BaseInfo>(fragment, BaseInfo.class, false) {
                    @Override
                    void onResult(BaseInfo result) {
                    }
                });
    }
}
