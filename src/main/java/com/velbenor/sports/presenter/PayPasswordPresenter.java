/*
 * Checks a transaction password with the server and maps the outcome to success or wrong-password
 * callbacks on the activity. The static checkPayPassword holds the logic and takes the two
 * outcomes as Runnables, so verifyPassword only wires them to onPasswordSuccess and
 * onPasswordError.
 */
package com.velbenor.sports.presenter;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.BaseView;
import com.velbenor.sports.views.activitys.EnsurePayPasswordActivity;

/**
 * 提现前验证交易密码
 */
public class PayPasswordPresenter {

    private Context context;
    private EnsurePayPasswordActivity activity;

    public PayPasswordPresenter(Context context, EnsurePayPasswordActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void verifyPassword(String payPassword) {
        checkPayPassword(context, activity, payPassword, new Runnable() {
            @Override
            public void run() {
                activity.onPasswordSuccess();
            }
        }, new Runnable() {
            @Override
            public void run() {
                activity.onPasswordError();
            }
        });
    }

    /** 向服务端核对交易密码：对时执行 right，错时执行 wrong，网络出错提示界面 */
    static void checkPayPassword(Context context, BaseView view, String payPassword,
                                 final Runnable right, final Runnable wrong) {
        RequestParams params = new RequestParams();
        params.put("payPwd", payPassword);
        ApiRequestClient.postWithToken(context, ApiUrls.checkPayPwdApi, params,
                new ViewResponseHandler<BaseInfo>(view, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        right.run();
                    }

                    @Override
                    void onError(String msg) {
                        // A null message goes to the default error handling of
                        // ViewResponseHandler; any non-null message is taken as a rejected
                        // password and runs wrong.
                        if (msg == null) {
                            super.onError(null);
                        } else {
                            wrong.run();
                        }
                    }
                });
    }
}
