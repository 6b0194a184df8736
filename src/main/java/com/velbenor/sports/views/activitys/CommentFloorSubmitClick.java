/*
 * Click handler that deletes one reply on the comment floor, identified by id and position, then
 * closes the dialog.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class CommentFloorSubmitClick implements View.OnClickListener{
    final CommentFloorActivity activity;
    final long commentId;
    final int position;

    CommentFloorSubmitClick(CommentFloorActivity activity,long commentId,int position){
        this.activity=activity;
        this.commentId=commentId;
        this.position=position;
    }


    @Override
    public void onClick(View v) {

        // The flag false and the real position mark a reply delete. The dynamic id still comes
        // from the activity's floor comment.
        activity.presenter.deleteComment(commentId,position,false,activity.comment.getDynamicId());
        activity.alertDialog.dismiss();
    }
}
