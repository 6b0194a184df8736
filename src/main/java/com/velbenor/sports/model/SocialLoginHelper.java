/*
 * Wraps the social login SDK for one Activity. login registers the sign-on handler for the chosen
 * platform and then starts OAuth, and fetchUserInfo and logout reuse the same service.
 * onActivityResult must be fed from the Activity's own result callback so the handler can finish
 * the sign-in. The two check methods judge the listeners' results.
 */
package com.velbenor.sports.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;

public class SocialLoginHelper {
    /**
     * Each helper gets the service for this descriptor at construction.
     */
    private UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
    private Activity activity;

    public SocialLoginHelper(Activity activity) {
        this.activity = activity;
    }

    private void loginWithSina() {
        UMSsoHandler handler = new SinaSsoHandler();

        // The Sina handler is set on the service config, while the QQ and Weixin handlers below
        // register themselves with addToSocialSDK.
        socialService.getConfig().setSsoHandler(handler);
    }

    private void loginWithQQ() {
        // add QQ support
        UMQQSsoHandler handler = new UMQQSsoHandler(activity,
                "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        handler.addToSocialSDK();
    }

    private void loginWithWeixin() {
        UMWXHandler handler = new UMWXHandler(activity,
                "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        handler.addToSocialSDK();
    }

    public void login(SHARE_MEDIA media, SocializeListeners.UMAuthListener listener) {
        // Other platforms get no handler but still reach doOauthVerify; a null media throws
        // NullPointerException at the switch.
        switch (media) {
            case SINA:
                loginWithSina();
                break;
            case QQ:
                loginWithQQ();
                break;
            case WEIXIN:
                loginWithWeixin();
                break;
        }

        socialService.doOauthVerify(activity, media, listener);
    }


    public void fetchUserInfo(SHARE_MEDIA media, SocializeListeners.UMDataListener listener) {
        socialService.getPlatformInfo(activity, media, listener);
    }

    public void logout(SHARE_MEDIA media, SocializeListeners.SocializeClientListener listener) {
        socialService.deleteOauth(activity, media, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picks the handler by request code; a result with no matching handler is ignored.
        UMSsoHandler handler = socialService.getConfig().getSsoHandler(requestCode);

        if (handler != null)
            handler.authorizeCallBack(requestCode, resultCode, data);
    }

    /**
     * Succeeds only when the bundle carries a non-empty "uid".
     */
    public boolean isAuthSuccess(Bundle bundle) {
        return (
                bundle != null
                        && !TextUtils.isEmpty(bundle.getString("uid"))
        );
    }

    /**
     * Valid only for status 200 with a non-null info map; the map's contents are not checked.
     */
    public boolean isResponseValid(int status, Map<String, Object> info) {
        return (
                status == 200
                        && info != null
        );
    }
}
