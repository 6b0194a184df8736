/*
 * Task to run later that reads the key_type extra from the launching intent, using 0 when it is
 * absent, and shows the matching tab.
 */
package com.velbenor.sports.views.activitys;

class TabsMainLoadTypeRunnable implements Runnable
{
    final TabsMainActivity activity;

    TabsMainLoadTypeRunnable(TabsMainActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void run()
    {
        int type = activity.getIntent().getIntExtra("key_type", 0);
        activity.showTabByType(type);
    }
}
