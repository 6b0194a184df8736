/*
 * Checks the feedback text, then posts it trimmed along with the trimmed phone number. On success
 * it thanks the user and closes the screen.
 */
package com.velbenor.sports.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.activitys.FeedbackActivity;

/**
 * 投诉反馈：把内容和联系电话提交给服务器
 */
public class FeedbackPresenter {

    private FeedbackActivity activity;
    private Context context;

    public FeedbackPresenter(FeedbackActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void submit(String content, String phone) {
        // Text made only of whitespace counts as empty. Content and phone must be non-null, since
        // both are trimmed.
        if (TextUtils.isEmpty(content.trim())) {
            activity.showToast("请输入吐槽内容");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("content", content.trim());
        params.put("phone", phone.trim());
        ApiRequestClient.postWithToken(context, ApiUrls.feedbackApi, params,
                new ViewResponseHandler<BaseInfo>(activity, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        // The screen closes only after the server accepts; on failure it stays
                        // open with the text.
                        activity.showToast("提交成功，感谢您的反馈");
                        activity.finish();
                    }
                });
    }
}
