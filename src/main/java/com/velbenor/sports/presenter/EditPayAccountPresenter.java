/*
 * Saves the withdrawal account and real name with an authenticated post. On success it hands the
 * same two values back to the screen.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.activitys.CompilePayAccountActivity;

/**
 * 编辑提现用的支付宝账号和真实姓名
 */
public class EditPayAccountPresenter {

    private CompilePayAccountActivity activity;

    public EditPayAccountPresenter(CompilePayAccountActivity activity) {
        this.activity = activity;
    }

    public void saveAccount(final String alipay, final String realName) {
        RequestParams params = new RequestParams();
        params.put("alipay", alipay);
        params.put("realName", realName);
        ApiRequestClient.postWithToken(activity, ApiUrls.bindAlipayApi, params,
                new ViewResponseHandler<BaseInfo>(activity, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        // These are the values that were sent, not values read from the response.
                        activity.returnAccount(alipay, realName);
                    }
                });
    }
}
