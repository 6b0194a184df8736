/*
 * Task that shares one message to several platforms in one request. d() sends entity array c with
 * message d through o.access$2700 when o.access$3000 accepts context b, and otherwise builds a
 * -104 result. The typed a(...) merges the extra per-platform codes in map e into the result's
 * code map, passes each non-200 code to m.a, and gives the listener the result together with its
 * overall code.
 */
package com.umeng.socialize.controller.a;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * 多个平台 同时分享的异步任务
 *
 */
class u_2 extends com.umeng.socialize.common.h {
    /**
     * 目标对象
     */
    final o f;

    /**
     * 监听器
     */
    final SocializeListeners.MulStatusListener a;

    /**
     * 上下文
     */
    final Context b;

    /**
     * 授权目标对象数组
      */
    final com.umeng.socialize.bean.e[] c;

    /**
     * 分享内容
      */
    final UMShareMsg d;

    /**
     *  额外的平台状态码, 会合并到结果中
      */
    final Map e;


    u_2(o shareController, SocializeListeners.MulStatusListener listener, Context context,
                   com.umeng.socialize.bean.e[] platforms, UMShareMsg share, Map showWordNumTxt) {
        this.f = shareController;
        this.a = listener;
        this.b = context;
        this.c = platforms;
        this.d = share;
        this.e = showWordNumTxt;
    }

    @Override
    protected void a(Object result) {
        a((com.umeng.socialize.bean.d) result);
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


    protected com.umeng.socialize.bean.d d() {

        com.umeng.socialize.bean.d result = null;

        if (o.access$3000(f, b)) {
            result = o.access$2700(f, b, c, d);
        } else {
            result = new com.umeng.socialize.bean.d(-104);
        }
        return result;

    }

    protected void a(com.umeng.socialize.bean.d result) {
        super.a(result);

        final Map<SHARE_MEDIA, Integer> errorMap = result.c();
        // Codes in e replace any code the result already holds for the same platform, and e must
        // not be null.
        errorMap.putAll(e);

        // Example: the result holds WEIXIN=200 and e holds QQ=-101; after the merge only QQ is
        // passed to m.a.
        for (SHARE_MEDIA key : errorMap.keySet()) {

            // Each value is unboxed, so every entry in the merged map needs a non-null code.
            int errorCode = errorMap.get(key).intValue();
            if (200 != errorCode) {
                com.umeng.socialize.utils.m.a(b, key, Integer.valueOf(errorCode));
            }
        }

        if (a != null) {
            // The listener receives the whole result, its overall code from result.a() and the
            // owner's field a.
            a.a(result, result.a(), f.a);
        }
    }
}
