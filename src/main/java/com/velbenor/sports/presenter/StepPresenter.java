/*
 * Sends one day's step count to the server for the step-counting service. A reset flag, set
 * through setResetFlag, is sent with each upload as "1" or "0" and is cleared only when an upload
 * succeeds.
 */
package com.velbenor.sports.presenter;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.services.AccelerometerSensorService;

import org.apache.http.Header;

/**
 * 计步服务上传当天的步数；reset 为 true 时服务端以这次的步数重置当天记录（上传成功后恢复为 false）
 */
public class StepPresenter {

    private Context context;
    private AccelerometerSensorService service;
    /**
     * Cleared only in the success callback, so after a failed upload the next attempt still asks
     * the server to reset.
     */
    private boolean reset;

    public StepPresenter(Context context, AccelerometerSensorService service) {
        this.context = context;
        this.service = service;
    }

    public void setResetFlag(boolean reset) {
        this.reset = reset;
    }

    /** dayStart 为当天零点的时间 */
    public void uploadStep(int step, long dayStart) {
        RequestParams params = new RequestParams();
        params.put("step", Integer.toString(step));
        params.put("date", Long.toString(dayStart));
        // Read when the request is built, so the value is the flag as it stands when uploadStep
        // runs.
        params.put("reset", reset ? "1" : "0");
        ApiRequestClient.postWithToken(context, ApiUrls.stepUploadApi, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Only logged; the reset flag keeps its value for the next attempt.
                AppLog.error("step upload failed: " + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Runs only for a successful response, so a setResetFlag(true) is carried by every
                // upload until one succeeds.
                reset = false;
            }
        });
    }
}
