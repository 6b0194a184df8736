/*
 * Click handler that opens the password-recovery web page in WebActivity.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.view.View;

class LoginForgotPasswordClick implements View.OnClickListener {
    final LoginActivity activity;

    LoginForgotPasswordClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // WebActivity reads the bundle keys key_url, key_view_type and key_title. The title is a
        // Chinese string meaning password recovery.
        Bundle bundle = new Bundle();
        bundle.putString("key_url", com.velbenor.sports.api.ApiUrls.findPasswordPage);
        bundle.putString("key_view_type", "view2");
        bundle.putString("key_title", "找回密码");
        activity.toActivity(WebActivity.class, bundle);
    }
}
