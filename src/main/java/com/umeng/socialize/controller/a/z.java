/*
 * Task that fetches the current user through controller b's e(Context) and reports (result.n,
 * result.a) to the listener, or (-102, null) when nothing came back. When the record has data and
 * the config's k() flag is set, it also syncs local state first. Platforms listed in the record
 * get their uid stored, stored platforms the record does not list are passed to utils.k.g and
 * utils.k.d, and the platform in userBean.c is saved through utils.j.
 */
package com.umeng.socialize.controller.a;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

class z extends com.umeng.socialize.common.h {

    /**
     * 当前门面
     */
    final x d;

    /**
     * 监听器
     */
    final SocializeListeners.FetchUserListener a;

    /**
     * 目标对象
     */
    final b b;

    /**
     * 上下文
     */
    final Context c;

    z(x service, SocializeListeners.FetchUserListener listener, b controller, Context context) {
        this.d = service;
        this.a = listener;
        this.b = controller;
        this.c = context;
    }

    @Override
    protected void a(Object o) {
        a((com.umeng.socialize.net.j) o);
    }

    @Override
    protected void a() {
        super.a();
        if (a != null) {
            a.a();
        }
    }

    @Override
    protected Object b() {
        return d();
    }

    protected com.umeng.socialize.net.j d() {
        com.umeng.socialize.net.j userInfo = null;
        // A SocializeException from b.e leaves userInfo null, so the listener gets -102. Sync
        // errors are caught separately and do not discard a fetched user.
        try {

            userInfo = b.e(c);

            try {
                if (userInfo != null && userInfo.a != null) {
                    if (d.c().k()) {
                        a(c, userInfo.a);
                    }
                }
            } catch (Exception e) {
                com.umeng.socialize.utils.i.e(x.h_3, "Sync user center failed..", e);
            }
        } catch (SocializeException e) {
            com.umeng.socialize.utils.i.b(x.h_3, e.toString());
        }

        return userInfo;
    }

    private void a(final Context context, final com.umeng.socialize.bean.j userBean) {

        if (userBean.a != null) {
            // The map starts with every locally stored platform, and each platform found in the
            // record is removed from it. Whatever remains is not listed in the record.
            Map<SHARE_MEDIA, String> mediaTokenMap = com.umeng.socialize.utils.k.a(context);
            for (com.umeng.socialize.bean.f friend : userBean.a) {
                try {
                    // uid为空的账号跳过
                    if (TextUtils.isEmpty(friend.f()) ) {
                        continue;
                    }
                    
                    SHARE_MEDIA platform = SHARE_MEDIA.a(friend.b());
                    // friend.f() is written only when utils.k.a reports nothing stored for the
                    // platform; an existing entry is kept.
                    if (platform != null && !com.umeng.socialize.utils.k.a(context, platform)) {
                        com.umeng.socialize.utils.k.b(context, platform, friend.f());
                    }
                    if (platform != null && mediaTokenMap.containsKey(platform)) {
                        mediaTokenMap.remove(platform);
                    }
                } catch (Exception e) {
                    // A failure on one entry skips only that entry, and the loop continues.
                    com.umeng.socialize.utils.i.e(x.h_3, "Sync user center failed..", e);
                }
            }

            // Example: QQ and WEIXIN are stored and the record lists only QQ, so WEIXIN is passed
            // to k.g and k.d. An entry skipped for an empty uid does not remove its platform, so
            // that platform is passed on too.
            if (mediaTokenMap.size() > 0) {
                for (SHARE_MEDIA p : mediaTokenMap.keySet()) {
                    com.umeng.socialize.utils.k.g(context, p);
                    com.umeng.socialize.utils.k.d(context, p);
                }
            }
        }

        if (userBean.c != null) {
            boolean isNeedsUpdate = false;
            final SHARE_MEDIA untilPlatform = SHARE_MEDIA.a(userBean.c.b());
            // The platform from userBean.c is saved when utils.j.c reports nothing stored, or when
            // it differs from the platform that utils.j.b returns.
            if (com.umeng.socialize.utils.j.c(context)) {
                final SHARE_MEDIA lastPlatform = com.umeng.socialize.utils.j.b(context);
                if (untilPlatform != null && lastPlatform != untilPlatform) {
                    isNeedsUpdate = true;
                }
            } else {
                isNeedsUpdate = true;
            }

            if (isNeedsUpdate) {
                com.umeng.socialize.utils.j.a(context, untilPlatform.toString());
            }
        }
    }

    protected void a(com.umeng.socialize.net.j result) {
        super.a(result);
        if (a != null) {
            // -102 covers both an empty fetch and a caught SocializeException.
            if (result != null) {
                a.a(result.n, result.a);
            } else {
                a.a(-102, null);
            }
        }
    }
}
