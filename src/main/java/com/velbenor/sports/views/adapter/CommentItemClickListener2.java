/*
 * Handles a tap on a whole comment row by reporting the row's position and its comment id to the
 * adapter's listener.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

import com.velbenor.sports.R;

class CommentItemClickListener2 implements View.OnClickListener {
    final CommentAdapter2 adapter;

    CommentItemClickListener2(CommentAdapter2 commentadapter2) {
        super();
        adapter = commentadapter2;
    }

    public void onClick(View v) {
        if (adapter.listener != null) {
            // v is the row root, so findViewById reaches the name view, whose tag getView sets to
            // the row position. The comment id then comes from getItemId.
            int index = ((Integer) v.findViewById(R.id.tv_name).getTag())
                    .intValue();
            long commentId = adapter.getItemId(index);
            adapter.listener.onIndexIdRemoved(index, commentId);
        }
    }
}
