/*
 * Sets up a member's message list: takes the ListView from the pull-to-refresh widget, gives it an
 * empty placeholder, no dividers and a transparent selector, registers the fragment for taps and
 * long presses, and attaches a SubMessageAdapter over the given messages.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.views.adapter.SubMessageAdapter;

import java.util.LinkedList;

class MessageMemberListRunnable implements Runnable {
    final MessageMemberFragment fragment;
    final LinkedList list;

    MessageMemberListRunnable(MessageMemberFragment fragment, LinkedList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        View emptyView = View.inflate(fragment.getContext(), R.layout.empty_view, null);
        fragment.listView = fragment.pullRefreshList.getRefreshableView();
        // The placeholder is shown whenever the adapter reports zero messages.
        fragment.listView.setEmptyView(emptyView);
        fragment.listView.setDividerHeight(0);
        fragment.listView.setSelector(R.color.transparent);
        fragment.listView.setOnItemClickListener(fragment);
        fragment.listView.setOnItemLongClickListener(fragment);
        fragment.adapter = new SubMessageAdapter(fragment.getActivity(), this.list, fragment.member);
        fragment.listView.setAdapter(fragment.adapter);
    }
}
