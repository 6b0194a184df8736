/*
 * Click handler that sends every click into the web screen's onBackPressed, so that screen's back
 * handling applies.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class WebBackClickListener implements View.OnClickListener
{
    final WebActivity activity;
    WebBackClickListener(WebActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
