// Stand-in for com.umeng.socialize.controller.UMSocialService of the Umeng social SDK (no Maven
// package): third-party sign-in and share. There are no platform apps here: a sign-in answers with the
// platform user that the run gives (setPlatformUser) and is cancelled when none is given; a share is
// reported as made only when the run says so (setSharesSucceed).
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.i;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMSocialService {
    public static final int STATUS_OK = 200;
    public static final int STATUS_NO_OAUTH = -101;
    public static final int STATUS_CANCEL = 40000;

    private static final Map<SHARE_MEDIA, String[]> USERS = new EnumMap<>(SHARE_MEDIA.class);
    private static final Set<SHARE_MEDIA> AUTHORIZED = EnumSet.noneOf(SHARE_MEDIA.class);
    private static boolean sharesSucceed;

    private final i entity;
    private String shareContent;
    private UMImage shareImage;

    UMSocialService(String descriptor) {
        entity = new i(descriptor);
    }

    /** Gives the user signed in on a platform (null uid: nobody). */
    public static synchronized void setPlatformUser(SHARE_MEDIA platform, String uid, String name, String avatarUrl) {
        if (uid == null) {
            USERS.remove(platform);
            AUTHORIZED.remove(platform);
        } else {
            USERS.put(platform, new String[]{uid, name, avatarUrl});
        }
    }

    /** Says whether the platforms accept the shares posted from now on. */
    public static synchronized void setSharesSucceed(boolean succeed) {
        sharesSucceed = succeed;
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    /**
     * In this stub every listener method runs on the calling thread before doOauthVerify returns,
     * and the answer comes only from setPlatformUser. In the real SDK the result arrives later,
     * once the platform app or its web page has answered. getPlatformInfo, deleteOauth and
     * postShare in this stub also call back at once.
     */
    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        String[] user;
        synchronized (UMSocialService.class) {
            user = USERS.get(platform);
            if (user != null) {
                AUTHORIZED.add(platform);
            }
        }
        if (user == null) {
            listener.onCancel(platform);
            return;
        }
        Bundle value = new Bundle();
        value.putString("uid", user[0]);
        listener.onComplete(value, platform);
    }

    /** The signed-in user's data, under the keys that platform uses. */
    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        String[] user;
        synchronized (UMSocialService.class) {
            user = AUTHORIZED.contains(platform) ? USERS.get(platform) : null;
        }
        if (user == null) {
            listener.onComplete(STATUS_NO_OAUTH, null);
            return;
        }
        Map<String, Object> info = new HashMap<>();
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            info.put("openid", user[0]);
            info.put("unionid", user[0]);
            info.put("nickname", user[1]);
            info.put("headimgurl", user[2]);
            info.put("sex", "");
            info.put("city", "");
        } else {
            info.put("uid", user[0]);
            info.put("screen_name", user[1]);
            info.put("profile_image_url", user[2]);
            info.put("gender", "");
            info.put(platform == SHARE_MEDIA.SINA ? "location" : "city", "");
        }
        listener.onComplete(STATUS_OK, info);
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        listener.a();
        synchronized (UMSocialService.class) {
            AUTHORIZED.remove(platform);
        }
        listener.a(STATUS_OK, entity);
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareMedia(UMImage image) {
        shareImage = image;
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        Log.i("UMSocialService", "share to " + platform + ": " + shareContent
                + (shareImage == null ? "" : " " + shareImage.location));
        boolean made;
        synchronized (UMSocialService.class) {
            made = sharesSucceed;
        }
        listener.onComplete(platform, made ? STATUS_OK : STATUS_CANCEL, entity);
    }
}
