/*
 * Click handler on the comment screen that only dismisses the activity's shared deleteDialog and
 * deletes nothing.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class BaseCommentDismissListener implements View.OnClickListener
{
    final BaseCommentActivity activity;

    BaseCommentDismissListener(BaseCommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.deleteDialog.dismiss();
    }
}
