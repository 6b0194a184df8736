/*
 * Fills the first club grid: registers a click handler that reads back from this runnable's list,
 * then creates a ClubGridAdapter over that same list and stores it on the fragment.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.views.adapter.ClubGridAdapter;

import java.util.List;

class SportCircleClubListRunnable implements Runnable {
    final SportCircleClubFragment fragment;
    final List list;

    SportCircleClubListRunnable(SportCircleClubFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        fragment.clubGridView.setOnItemClickListener(new SportCircleClubItemClickListener(this));
        fragment.clubGridAdapter = new ClubGridAdapter(fragment.getContext(), this.list);
        fragment.clubGridView.setAdapter(fragment.clubGridAdapter);
    }
}
