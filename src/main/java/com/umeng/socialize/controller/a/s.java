/*
 * Task that shares one message to one platform and reports the outcome. d() wraps platform name b
 * and id c in a single e entity and, when o.access$3000 accepts context d, sends it with message e
 * through o.access$2700. The typed a(...) reads the code stored for platform b, then reports it to
 * the listener and to g.c, and finally runs the owning o's follow-up calls. a() notifies the
 * listener's a() and, when g.a.s() holds, also calls g.c.b for SnsPostListener.
 */
package com.umeng.socialize.controller.a;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享的异步任务
 *
 */
class s extends com.umeng.socialize.common.h {

    final o g;
    /**
     * 监听器
     */
    final SocializeListeners.SnsPostListener a;

    /**
     * 分享平台名字
     */
    final String b;

    /**
     * 目标用户的id
     */
    final String c;
    /**
     * 上下文 activity执行对象.
     */
    final Context d;

    /**
     * 分享的内容
     */
    final UMShareMsg e;
    /**
     * 分享平台
     */
    final SHARE_MEDIA f;

    s(o shareController, SocializeListeners.SnsPostListener listener, String platformName, String appId,
              Context context, UMShareMsg umShareMsg, SHARE_MEDIA media) {
        this.g = shareController;
        this.a = listener;
        this.b = platformName;
        this.c = appId;
        this.d = context;
        this.e = umShareMsg;
        this.f = media;
    }

    @Override
    protected Object b() {
        return d();
    }

    protected com.umeng.socialize.bean.d d() {
        com.umeng.socialize.bean.d shareResult;
        final com.umeng.socialize.bean.e socializeEntity = new com.umeng.socialize.bean.e(b, c);
        // When the check fails, no request is made and the result is built locally with code -104.
        if (o.access$3000(g, d)) {
            shareResult = o.access$2700(g, d, new com.umeng.socialize.bean.e[]{socializeEntity}, e);
            if (shareResult == null) {
                // A null result is replaced with -102, so the typed a(...) always has an object to
                // read codes from.
                shareResult = new com.umeng.socialize.bean.d(-102);
            }
        } else {
            shareResult = new com.umeng.socialize.bean.d(-104);
            if (f != null) {
                // The code is read back for f and written again through a(int) unless it is -102.
                int errorCode = shareResult.a(f);
                if (-102 != errorCode) {
                    shareResult.a(errorCode);
                }

            }
        }
        return shareResult;
    }

    @Override
    protected void a(Object o) {
        
        a((com.umeng.socialize.bean.d) o);
    }

    @Override
    protected void a() {
        
        super.a();

        if (a != null) {
            a.a();
        }

        if(g.a.s()) {
            g.c.b(SocializeListeners.SnsPostListener.class);
        }
    }

    protected void a(com.umeng.socialize.bean.d result) {
        
        super.a(result);
        // The platform is resolved from name b, not taken from f; result.a(platform) gives the
        // code reported to both callbacks.
        final SHARE_MEDIA platform = SHARE_MEDIA.a(b);
        final int errorCode = result.a(platform);
        if (errorCode != 200) {
            com.umeng.socialize.utils.m.a(d, platform, Integer.valueOf(errorCode));
        }

        if (a != null) {
            a.a(platform, errorCode, g.a);
        }

        if(g.a.s()) {
            g.c.a(SocializeListeners.SnsPostListener.class, platform, errorCode, g.a);
        }

        // This and the calls after it run only once both callbacks have been made. The cast
        // requires g.b to be an instance of b, or a ClassCastException is thrown.
        o.access$2900(g, d, (b) g.b);

        g.c.a();

        g.d();

        g.a.b(false);
    }

}
