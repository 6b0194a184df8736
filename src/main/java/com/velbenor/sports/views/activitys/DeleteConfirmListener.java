package com.velbenor.sports.views.activitys;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {

    final PersonFriendCircleActivity activity;
    final long commentId;
    final int circlePosition;
    final int commentPosition;

    DeleteConfirmListener(PersonFriendCircleActivity activity, long commentId, int circlePosition,
                          int commentPosition) {
        this.activity = activity;
        this.commentId = commentId;
        this.circlePosition = circlePosition;
        this.commentPosition = commentPosition;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();
        activity.presenter.deleteComment(commentId, circlePosition, commentPosition);
    }
}
