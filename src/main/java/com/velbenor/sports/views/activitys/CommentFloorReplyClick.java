/*
 * Click handler for a reply row on the comment floor. It forwards the row to the presenter by
 * index and comment id.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import java.util.List;

class CommentFloorReplyClick implements View.OnClickListener{
    final CommentFloorActivity activity;
    final List list;
    final int position;

    CommentFloorReplyClick(CommentFloorActivity activity,List list,int position){
        this.activity=activity;
        this.list=list;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        // The presenter receives the position shifted up by one, together with the id of the
        // comment at the unshifted index. For example, row 2 sends 3 and list.get(2)'s id. The
        // list items must be ClubDynamicComments, or the cast fails.
        activity.presenter.onCommentClick(position + 1, ((com.velbenor.sports.model.bean.ClubDynamicCommentInfo.ClubDynamicComments) list.get(position)).getCommentsId());
    }
}
