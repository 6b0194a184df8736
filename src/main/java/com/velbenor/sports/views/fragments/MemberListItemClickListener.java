/*
 * Item click handler that passes the row id supplied by the adapter, not the row position, to the
 * member list fragment's onIdClicked.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;
import android.widget.AdapterView;

class MemberListItemClickListener implements AdapterView.OnItemClickListener {
    final MemberListFragment fragment;

    MemberListItemClickListener(MemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onIdClicked(id);
    }
}
