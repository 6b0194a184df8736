/*
 * Task that reads a status code from controller b's d(Context). a() notifies the listener's a(),
 * and the typed a(Integer) passes any non-200 code to m.a without a platform, then gives the
 * listener the code and the facade's field a.
 */
package com.umeng.socialize.controller.a;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 获取当前用户的状态的异步任务
 *
  */
class y extends com.umeng.socialize.common.h {

    /**
     * 当前门面
     *
      */
    final x d;

    /**
     * 监听器
     *
      */
    final SocializeListeners.SocializeClientListener a;

    /**
     * 社会化服务
     *
      */
    final b b;

    /**
     * 上下文
     *
      */
    final Context c;

    y(x service, SocializeListeners.SocializeClientListener listener, b controller, Context context) {
        this.d = service;
        this.a = listener;
        this.b = controller;
        this.c = context;
    }

    @Override
    protected void a(Object result) {
        a((Integer) result);
    }

    @Override
    protected Object b() {
        return d();
    }

    @Override
    protected void a() {
        super.a();
        if (a != null) {
            a.a();
        }
    }

    protected Integer d() {
        return b.d(c);
    }

    protected void a(Integer errorCode) {
        
        super.a(errorCode);
        // The code is unboxed here, so b.d(c) must return a non-null Integer.
        if (200 != errorCode.intValue()) {
            com.umeng.socialize.utils.m.a(c, null, errorCode);
        }

        if (a != null) {
            a.a(errorCode.intValue(), d.a);
        }
    }
}
