/*
 * Click handler for the select control. It calls the post adapter's onAddClick with true, whereas
 * tapping the grid's add cell passes false.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class BasePostSelectClickListener implements View.OnClickListener
{
    final BasePostActivity activity;

    BasePostSelectClickListener(BasePostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.adapter.onAddClick(true);
    }
}
