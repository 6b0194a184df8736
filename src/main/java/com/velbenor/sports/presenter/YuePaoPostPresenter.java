/*
 * Checks a run title and submits a new group run, then closes the screen with RESULT_OK once it
 * succeeds.
 */
package com.velbenor.sports.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.activitys.YuePaoPostActivity;

/**
 * 发起约跑：标题和人数上限
 */
public class YuePaoPostPresenter {

    private YuePaoPostActivity activity;

    public YuePaoPostPresenter(YuePaoPostActivity activity) {
        this.activity = activity;
    }

    public void submit(String title, int limit) {
        // title must be non-null. A blank or whitespace-only title stops here with a prompt and no
        // request, and the trimmed form is what gets sent.
        if (TextUtils.isEmpty(title.trim())) {
            activity.showMsg("请输入约跑标题");
            return;
        }
        ApiRequestClient.createIndiana(activity, title.trim(), limit,
                new ViewResponseHandler<BaseInfo>(activity, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        activity.showMsg(activity.getStringFromResoure(R.string.text_add_succeed));
                        // Set before finish so the screen that opened this one receives RESULT_OK.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                });
    }
}
