package com.umeng.socialize.controller.a;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * 授权回调: 授权成功后保存uid, 然后继续分享或者启动要执行的意图
 *
 */
class r implements SocializeListeners.UMAuthListener {

    /**
     *  目标对象
      */
    final o e;

    /**
     *  进度
      */
    final ProgressDialog a;

    /**
     *  context
      */
    final Context b;

    /**
     *  listener
      */
    final SocializeListeners.SnsPostListener c;

    /**
     *  要执行的意图
      */
    final Intent d;

    /**
     * 
     * @param shareController   目标对象
     * @param progressDialog  进度
     * @param context  context
     * @param listener 分享监听
     * @param intent   要执行的意图
     */
    r(o shareController, ProgressDialog progressDialog, Context context,
                        SocializeListeners.SnsPostListener listener, Intent intent) {
        this.e = shareController;
        this.a = progressDialog;
        this.b = context;
        this.c = listener;
        this.d = intent;
    }

    @Override
    public void a(Bundle bundle, SHARE_MEDIA platform) {

         com.umeng.socialize.utils.m.a(a);
        final String token = bundle.getString("uid");
        if (!TextUtils.isEmpty(token)) {

            com.umeng.socialize.utils.k.b(b, platform, token);
            com.umeng.socialize.utils.i.c(e.h_2, "do oauth successed " + platform);

            if(e.e) {
                e.e = false;
                e.a(b, token, platform, c);
            } else {
                if (c != null) {
                    e.c.b(c);
                }
                b.startActivity(d);
            }
        }
    }

    @Override
    public void a(SocializeException e, SHARE_MEDIA platform) {
         com.umeng.socialize.utils.m.a(a);
    }

    @Override
    public void a(SHARE_MEDIA platform) {
         com.umeng.socialize.utils.m.a(a);
    }

    @Override
    public void b(SHARE_MEDIA platform) {
         com.umeng.socialize.utils.m.a(a);
    }
}
