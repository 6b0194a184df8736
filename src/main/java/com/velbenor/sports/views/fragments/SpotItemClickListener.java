/*
 * Handles a tap in the spot list by opening CrossShareActivity with the tapped spot's location in
 * the bundle under key_location.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velbenor.sports.views.activitys.CrossShareActivity;

/**
 * 选一个景点：带着它的位置去穿越分享
 */
class SpotItemClickListener implements AdapterView.OnItemClickListener {
    final CrossFragment owner;

    SpotItemClickListener(CrossFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // position indexes owner.spots directly, so the list shown must keep the same order as
        // owner.spots.
        bundle.putSerializable("key_location", owner.spots.get(position).getLocation());
        owner.toActivity(CrossShareActivity.class, bundle);
    }
}
