/*
 * Task whose d() asks controller a for a status code with context b and, only when it is 200,
 * calls c.a.a(b, true); d() always returns null, so no data is passed on.
 */
package com.umeng.socialize.controller.a;

import android.content.Context;

/**
 * 鉴权状态的更新
 *
 */
class t extends com.umeng.socialize.common.h {

    /**
     * 目标对象
     */
    final o c;

    /**
     * 社会化服务
     */
    final b a;

    /**
     * 上下文
     */
    final Context b;

    t(o shareController, b controller, Context context) {
        this.c = shareController;
        this.a = controller;
        this.b = context;
    }

    @Override
    protected Object b() {
         return d();
    }

    protected Void d() {

        final int stCode = a.g(b);
        if (stCode == 200) {
            c.a.a(b, true);
        }

        return null;

    }

}
