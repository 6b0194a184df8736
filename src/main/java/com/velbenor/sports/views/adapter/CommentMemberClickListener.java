package com.velbenor.sports.views.adapter;

import android.view.View;

import com.velbenor.sports.model.bean.CommentInfo;

/**
 * Handles taps on the reply addressee inside a comment's text, reporting the addressee's member
 * user id to the adapter's listener.
 */
class CommentMemberClickListener implements View.OnClickListener {
    final CommentAdapter2 adapter;

    CommentMemberClickListener(CommentAdapter2 commentadapter2) {
        super();
        adapter = commentadapter2;
    }

    public void onClick(View v) {
        // v is the content TextView handed over by CommentClickSpan. Its tag holds the bound
        // Comment, set in getView.
        long id = ((CommentInfo.Comment) v.getTag()).getMemberUserId();
        if (adapter.listener != null) {
            adapter.listener.onIdSelected(id);
        }
    }
}
