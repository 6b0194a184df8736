/*
 * Confirms deletion of one comment. The comment's id and list position are fixed at construction.
 * A click asks the activity's comment presenter to delete that comment and then closes the shared
 * delete dialog.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class BaseCommentItemClickListener implements View.OnClickListener
{
    final BaseCommentActivity activity;
    final long itemId;
    final int position;

    BaseCommentItemClickListener(BaseCommentActivity activity, long itemId,
                                 int position)
    {
        this.activity = activity;
        this.itemId = itemId;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        activity.getCommentPresenter().deleteComment(itemId, position);
        activity.deleteDialog.dismiss();
    }
}
