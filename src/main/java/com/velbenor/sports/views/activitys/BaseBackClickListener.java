/*
 * Click handler that routes every click into the base activity's onBackPressed, so any override of
 * that method also applies here.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class BaseBackClickListener implements View.OnClickListener
{
    final BaseActivity activity;

    BaseBackClickListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
