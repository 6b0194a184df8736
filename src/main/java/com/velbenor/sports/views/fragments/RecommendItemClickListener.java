/*
 * Handles a tap on a recommend item: marks only that item selected, then goes to the main tabs on
 * the DarenListFragment tab and closes the current activity.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.velbenor.sports.views.activitys.TabsMainActivity;

import de.greenrobot.event.EventBus;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendFragment fragment;

    RecommendItemClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecommendFragment.RecommendAdapter adapter = (RecommendFragment.RecommendAdapter) parent.getAdapter();
        // Clearing first keeps the selection single, so only the tapped item is marked when the
        // list redraws.
        adapter.clearSelection();
        RecommendFragment.RecommendItem item = (RecommendFragment.RecommendItem)adapter.getItem(position);
        item.selected = true;
        adapter.notifyDataSetChanged();
        RecommendFragment fragment = this.fragment;
        fragment.toActivity(TabsMainActivity.class, null);
        this.fragment.openTab(DarenListFragment.class.getName());
        // The fragment itself is the event posted to subscribers.
        EventBus.getDefault().post(this.fragment);
        this.fragment.getActivity().finish();
    }
}
