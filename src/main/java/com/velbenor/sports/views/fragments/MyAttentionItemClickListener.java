/*
 * Tapping a row opens BaseTabsActivity with a bundle that tells it which fragment to show and
 * which id to load.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velbenor.sports.views.activitys.BaseTabsActivity;

class MyAttentionItemClickListener implements AdapterView.OnItemClickListener {
    final MyAttentionFragment fragment;

    MyAttentionItemClickListener(MyAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The adapter's row id goes under key_activity_id, and key_tag names DarenShowFragment by
        // its class name.
        bundle.putLong("key_activity_id", id);
        bundle.putString("key_tag", DarenShowFragment.class.getName());
        fragment.toActivity(BaseTabsActivity.class, bundle);
    }
}
