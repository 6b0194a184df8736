/*
 * Item-click handler for the post-editing grid. Positions past the adapter's item list count as
 * the add cell, and lower positions count as existing items.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.AdapterView;

class BasePostItemClickListener implements AdapterView.OnItemClickListener
{
    final BasePostActivity activity;

    BasePostItemClickListener(BasePostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        // With 3 items, positions 0 to 2 open an item, and position 3 or beyond calls
        // onAddClick(false). The select button calls onAddClick(true) instead.
        if (position >= activity.adapter.getItems().size())
        {
            activity.adapter.onAddClick(false);
        }
        else
        {
            activity.adapter.onItemClick(position);
        }
    }
}
