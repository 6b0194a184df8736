/*
 * Sends the row position stored in the praise view's tag to onClickPraise when the
 * CircleListAdapter has a listener set.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

class PraiseClickListener2 implements View.OnClickListener {

    final CircleListAdapter adapter;

    PraiseClickListener2(CircleListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            int position = (int) v.getTag();
            adapter.listener.onClickPraise(position);
        }
    }
}
