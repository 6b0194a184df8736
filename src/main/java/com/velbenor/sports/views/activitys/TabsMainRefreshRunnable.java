/*
 * Task that, when run, disconnects the shared XMPP session held by the XmppManager singleton.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.presenter.XmppManager;

class TabsMainRefreshRunnable implements Runnable
{
    final TabsMainActivity activity;

    TabsMainRefreshRunnable(TabsMainActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void run()
    {
        XmppManager.getInstance().disconnect();
    }
}
