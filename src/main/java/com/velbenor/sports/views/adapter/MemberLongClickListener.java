/*
 * Long-press listener for one position: it passes that item, cast to MemberResponse.Dynamic, to
 * the adapter's listener when one is set.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

import com.velbenor.sports.model.bean.MemberResponse;

class MemberLongClickListener implements View.OnLongClickListener {

    final MemberInfoAdapter adapter;

    final int position;

    MemberLongClickListener(MemberInfoAdapter adapter,int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onDynamicSelected((MemberResponse.Dynamic) adapter.getItem(position));
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
