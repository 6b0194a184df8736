/*
 * Task to run later that hides the web screen's views with ids btn_right_1 and tv_share by setting
 * both to GONE.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.R;

class WebHideShareRunnable implements Runnable
{
    final WebActivity activity;
    WebHideShareRunnable(WebActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void run()
    {
        activity.findViewById(R.id.btn_right_1).setVisibility(View.GONE);
        activity.findViewById(R.id.tv_share).setVisibility(View.GONE);
    }
}
