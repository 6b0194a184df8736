/*
 * Task that shares plain text to one platform. d() wraps platform b and token c in a one-element
 * entity array, puts content d into a new UMShareMsg, and sends both through o.access$2700 when
 * o.access$3000 accepts context e. d() returns the result's overall code, or -104 when the check
 * fails. The typed a(Integer) passes any non-200 code to m.a and then reports the code to the
 * listener.
 */
package com.umeng.socialize.controller.a;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 单平台分享
 *
 */
class v extends com.umeng.socialize.common.h {

    /**
     * 目标对象
     */
    final o f;

    /**
     * 监听器
     */
    final SocializeListeners.SnsPostListener a;

    /**
     *  分享平台
     */
    final SHARE_MEDIA b;

    /**
     *  当前用户的id
     */
    final String c;

    /**
     *  分享的内容
     */
    final String d;

    /**
     * 上下文
     */
    final Context e;


    v(o shareController, SocializeListeners.SnsPostListener listener, SHARE_MEDIA platform, String token, String content, Context context) {
        this.f = shareController;
        this.a = listener;
        b = platform;
        c = token;
        this.d = content;
        this.e = context;
    }

    @Override
    protected void a(Object result) {

        a((Integer) result);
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

    protected Integer d() {

        final com.umeng.socialize.bean.e[] socializeEntity = new com.umeng.socialize.bean.e[]{new com.umeng.socialize.bean.e(b.toString(), c)};
        final UMShareMsg shareMsg = new UMShareMsg();
        // Only the text field d is set on the new message; all other fields keep their UMShareMsg
        // defaults.
        shareMsg.d = d;
        final com.umeng.socialize.bean.d shareResult;

        if (o.access$3000(f, e)) {
            shareResult = o.access$2700(f, e, socializeEntity, shareMsg);
            return shareResult.a();
        }

        return -104;
    }

    protected void a(Integer errorCode) {

        super.a(errorCode);

        if (200 != errorCode.intValue()) {
            // No platform is given to m.a here, unlike the single-platform task s.
            com.umeng.socialize.utils.m.a(e, null, errorCode);
        }

        if (a != null) {
            a.a(b, errorCode.intValue(), f.a);
        }
    }
}
