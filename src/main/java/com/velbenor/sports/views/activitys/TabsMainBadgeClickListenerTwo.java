/*
 * Same behaviour as TabsMainBadgeClickListener: a click scrolls the current fragment to its top
 * and is ignored when currentFragment is null.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class TabsMainBadgeClickListenerTwo implements View.OnClickListener
{
    final TabsMainActivity activity;
    TabsMainBadgeClickListenerTwo(TabsMainActivity activity)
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
