package com.velbenor.sports.views.activitys;

import com.velbenor.sports.presenter.XmppManager;

/**
 * 主界面关闭后在后台断开聊天服务器
 */
class MainDestroyTask implements Runnable {

    final TabsMainActivity2 activity;

    MainDestroyTask(TabsMainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        XmppManager.getInstance().disconnect();
    }
}
