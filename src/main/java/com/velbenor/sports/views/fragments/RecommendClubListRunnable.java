/*
 * Builds the recommended club list from the refresh widget's ListView: no dividers, the fragment
 * as click handler, the list bound to the fragment, a ClubListAdapter over the given clubs and a
 * custom empty placeholder.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.views.adapter.ClubListAdapter;

import java.util.List;

class RecommendClubListRunnable implements Runnable {
    final RecommendClubFragment fragment;
    final List list;

    RecommendClubListRunnable(RecommendClubFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        fragment.listView = fragment.refreshView.getRefreshableView();
        fragment.listView.setDividerHeight(0);
        fragment.listView.setOnItemClickListener(fragment);
        fragment.bindListView(fragment.listView);
        fragment.adapter = new ClubListAdapter(fragment.getActivity(), this.list);
        View emptyView = View.inflate(fragment.getContext(), R.layout.empty_view, null);
        ((android.widget.ImageView)emptyView.findViewById(R.id.img)).setImageResource(R.drawable.img_wubuluotishi);
        fragment.listView.setEmptyView(emptyView);
        fragment.listView.setAdapter(fragment.adapter);
    }
}
