/*
 * Plugin that answers page requests for the app's version name or the stored user id by calling
 * back into the page. The bridge calls handle, which hands params and the activity to init and
 * branches on params.method. Each reply runs javascript:<callback>('<value>') through
 * loadJavascript, where callback is the function name the page sent.
 */
package com.velbenor.sports.h5;

import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.views.activitys.LoginActivity;
import com.velbenor.sports.views.activitys.WebActivity;
import com.velbenor.sports.views.widget.AppAlertDialog;

import java.util.Map;

public class H5Client extends H5Plugin {
    private static final String LOG_TAG = "H5Bridge";

    public String handle(WebActivity activity, Map<String, Object> params) {
        Log.i(LOG_TAG, "H5Client start params = [" + params + "]");
        init(params, activity);

        // A missing method key becomes the text null and matches no branch. Every call returns an
        // empty string, since replies travel back through JavaScript instead.
        String method = String.valueOf(params.get("method"));
        if ("getVersion".equals(method)) {
            getVersion();
        } else if ("getUserInfo".equals(method)) {
            getUserInfo();
        }
        return "";
    }

    private void getVersion() {
        init(params, activity);
        String version = null;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // For example, callback onVer builds javascript:onVer('@params'), and the placeholder is
        // then replaced by the version name.
        String js = "javascript:" + params.get("callback") + "(\'@params\')";
        js = js.replace("@params", version);
        loadJavascript(js);
    }

    /**
     * 把当前用户的userId回传给页面
     */
    private void getUserInfo() {
        AppPrefs appPrefs = new AppPrefs(activity);
        Long userId = appPrefs.getUserId();
        // The id goes in unquoted, so userId 42 with callback cb gives javascript:cb('{"userId":
        // 42}'). A null Long is written as the text null.
        String paramJson = "{\"userId\": " + userId + "}";
        String js = ("javascript:" + params.get("callback") + "(\'@params\')").replace("@params", paramJson);
        loadJavascript(js);
    }

    /**
     * Shows a prompt whose confirm button closes the dialog and opens the login screen.
     */
    private void showLoginTips() {
        final AppAlertDialog dialog = new AppAlertDialog(activity);
        dialog.setMessage(activity.getStringFromResoure(R.string.text_no_login_tips));
        dialog.setSureButton(activity.getStringFromResoure(R.string.text_sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                activity.toActivity(LoginActivity.class, null);
            }
        });
        dialog.show();
    }
}
