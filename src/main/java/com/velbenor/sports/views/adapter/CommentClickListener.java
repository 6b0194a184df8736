/*
 * Reads the row position stored in the comment view's tag and reports it through
 * onPositionSelected, skipping the call when the adapter has no listener.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

class CommentClickListener implements View.OnClickListener {

    final CircleListAdapter adapter;

    CommentClickListener(CircleListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            int position = (int) v.getTag();
            adapter.listener.onPositionSelected(position);
        }
    }
}
