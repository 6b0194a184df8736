/*
 * Reports the user id stored in a comment avatar's tag to the adapter's listener when that avatar
 * is tapped.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

class CommentAvatarClickListener implements View.OnClickListener {
    final CommentAdapter2 adapter;

    CommentAvatarClickListener(CommentAdapter2 commentadapter2) {
        super();
        adapter = commentadapter2;
    }

    public void onClick(View v) {
        if (adapter.listener != null) {
            // The tag is unboxed as a Long, which matches the author's user id that getView stores
            // on the avatar.
            long id = ((Long) v.getTag()).longValue();
            adapter.listener.onIdSelected(id);
        }
    }
}
