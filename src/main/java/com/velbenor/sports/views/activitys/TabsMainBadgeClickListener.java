/*
 * Click handler that scrolls the tab screen's current fragment back to its top. It does nothing
 * while no fragment is current.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class TabsMainBadgeClickListener implements View.OnClickListener
{
    final TabsMainActivity activity;
    TabsMainBadgeClickListener(TabsMainActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.currentFragment != null)
        {
            activity.currentFragment.scrollToTop();
        }

    }
}
