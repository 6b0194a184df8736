/*
 * Same behaviour as BaseBackClickListener: a click calls the base activity's onBackPressed, so
 * subclass back handling takes effect.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class BaseBackClickListenerTwo implements View.OnClickListener
{
    final BaseActivity activity;

    BaseBackClickListenerTwo(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
