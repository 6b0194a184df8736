/*
 * Click handler that asks the paged-list activity for more items through loadMore, the same call
 * the scroll listener makes when scrolling stops at the end.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class BasePagerMoreClickListener implements View.OnClickListener
{
    final BasePagerActivity activity;

    BasePagerMoreClickListener(BasePagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.loadMore();
    }
}
