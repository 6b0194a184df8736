/*
 * Answers page JavaScript asking for the login token or user id by running the page's named
 * callback with the value read from AppPrefs. When checkLogin is "true" and no token is stored, it
 * shows a dialog that leads to LoginActivity instead.
 */
package com.velbenor.sports.h5;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.views.activitys.LoginActivity;
import com.velbenor.sports.views.activitys.WebActivity;
import com.velbenor.sports.views.widget.AppAlertDialog;

import java.util.Map;

public class Token extends H5Plugin {
    private static final String LOG_TAG = "H5Bridge";
    public String handle( WebActivity activity,Map<String, Object> params) {
        Log.i(LOG_TAG, "Token is start params = [" + params + "]");
        init(params, activity);
        // checkLogin is compared as text, so both Boolean true and the string "true" trigger the
        // check.
        if(String.valueOf("true").equals(String.valueOf(params.get("checkLogin")))&& TextUtils.isEmpty(new AppPrefs(activity).getToken())){
            showLoginTips();
        }else{
            String method = String.valueOf(params.get("method"));
            if ("getToken".equals(method)) {
                getToken();
            } else if ("getUserInfo".equals(method)) {
                getUserInfo();
            }
        }
        return "";
    }

    private void getToken() {
        init(params, activity);
        String token = new AppPrefs(activity).getToken();
        // With callback "onToken" and token "abc" this becomes javascript:onToken('abc'); the
        // token is inserted as is between single quotes.
        String javascript = "javascript:" + (params.get("callback") + "('@params')").replace("@params", token);
        loadJavascript(javascript);
    }

    private void getUserInfo() {
        Long userId  = new AppPrefs(activity).getUserId();
        // With userId 42 this becomes javascript:cb('{"userId": 42}'), so the page gets the JSON
        // as a string argument.
        String javascript = "javascript:" + (params.get("callback") + "('@params')").replace("@params", "{\"userId\": " + userId+ "}");
        loadJavascript(javascript);
    }
    private void showLoginTips() {
        final AppAlertDialog dialog = new AppAlertDialog(activity);
        dialog.setMessage(activity.getStringFromResoure(R.string.text_no_login_tips));
        dialog.setSureButton(activity.getStringFromResoure(R.string.text_sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before LoginActivity opens.
                dialog.cancel();
                activity.toActivity(LoginActivity.class, null);
            }
        });
        dialog.show();
    }
}
