/*
 * Opens WebActivity on the protocol page from ApiUrls. It passes the URL and the privacy-agreement
 * title in a Bundle under the key_url and key_title keys.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.view.View;

class RegisterPrivacyClickListener implements View.OnClickListener {


    final RegisterActivity2 activity;

    RegisterPrivacyClickListener(RegisterActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putString("key_url", com.velbenor.sports.api.ApiUrls.protocolPage);
        args.putString("key_title", "用户隐私协议");
        activity.toActivity(WebActivity.class, args);
    }
}
