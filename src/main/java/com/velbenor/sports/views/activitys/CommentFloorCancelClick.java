/*
 * Click handler that closes the comment-floor activity's alert dialog and does nothing else.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class CommentFloorCancelClick implements View.OnClickListener{
    final CommentFloorActivity activity;

    CommentFloorCancelClick(CommentFloorActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        // alertDialog must already be built on the activity when this runs.
        activity.alertDialog.dismiss();
    }
}
