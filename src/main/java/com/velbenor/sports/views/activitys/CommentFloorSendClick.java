/*
 * Click handler that deletes the floor's own comment through the presenter, then closes the
 * dialog.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class CommentFloorSendClick implements View.OnClickListener{
    final CommentFloorActivity activity;

    CommentFloorSendClick(CommentFloorActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        // The floor comment is passed with position 0 and the flag set to true.
        // CommentFloorSubmitClick uses its reply position and false instead.
        activity.presenter.deleteComment(activity.comment.getCommentsId(),0,true,activity.comment.getDynamicId());
        activity.alertDialog.dismiss();
    }
}
