/*
 * Click handler that only dismisses the comment-floor activity's current alert dialog.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class CommentFloorDismissClick implements View.OnClickListener{
    final CommentFloorActivity activity;

    CommentFloorDismissClick(CommentFloorActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        // The same action as CommentFloorCancelClick, kept as a separate listener instance.
        activity.alertDialog.dismiss();
    }
}
