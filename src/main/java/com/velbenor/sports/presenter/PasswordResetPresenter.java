/*
 * Logs the user out on the server after a password change. It then clears the local login state,
 * broadcasts LogoutInfo over EventBus and opens the login screen.
 */
package com.velbenor.sports.presenter;

import android.app.Activity;
import android.content.Intent;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.model.LoginModel;
import com.velbenor.sports.model.bean.LogoutInfo;
import com.velbenor.sports.views.activitys.LoginActivity;
import com.velbenor.sports.views.fragments.UpdatePasswordFragment;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * 密码修改后退出登录，回到登录界面用新密码登录
 */
public class PasswordResetPresenter {

    final Activity activity;
    final LoginModel loginModel;

    public PasswordResetPresenter(UpdatePasswordFragment fragment) {
        // The activity is taken once at construction, so the fragment must already be attached to
        // one.
        activity = fragment.getActivity();
        loginModel = new LoginModel(activity);
    }

    public void execute() {
        loginModel.logout(new LogoutHandler());
    }

    class LogoutHandler extends TextHttpResponseHandler {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString,
                Throwable throwable) {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
        }

        /**
         * onFinish follows both success and failure, so the local logout and the jump to login
         * happen whatever the server answered.
         */
        @Override
        public void onFinish() {
            loginModel.setLoginState(false);
            EventBus.getDefault().post(new LogoutInfo());
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }
}
