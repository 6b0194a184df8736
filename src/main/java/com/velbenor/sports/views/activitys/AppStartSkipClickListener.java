/*
 * Click handler for the start screen's skip control that leaves the guide pages by calling the
 * activity's goToMain directly.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

// 跳过
class AppStartSkipClickListener implements View.OnClickListener
{
    final AppStartActivity activity;

    AppStartSkipClickListener(AppStartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.goToMain();
    }
}
