/*
 * Listener passed to the Weixin logout call made in LogoutResponseHandler.onFinish; it keeps the
 * handler that created it, and both callbacks have empty bodies, so nothing happens when the
 * logout reports back.
 */
package com.velbenor.sports.presenter;

import com.umeng.socialize.controller.listener.SocializeListeners;

class LogoutWeixinShareListener implements
        SocializeListeners.SocializeClientListener{

    final LogoutResponseHandler logoutHandler;

    LogoutWeixinShareListener(LogoutResponseHandler logoutHandler){
        this.logoutHandler = logoutHandler;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(int i, com.umeng.socialize.bean.i iEntity) {
    }
}
