/*
 * Fills the second grid, clubGridView2 and clubGridAdapter2, with the installed click handler
 * reporting selections with false; positions stay aligned because handler and adapter share this
 * list.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.views.adapter.ClubGridAdapter;

import java.util.List;

class SportCircleClubListRunnable2 implements Runnable {
    final SportCircleClubFragment fragment;
    final List list;

    SportCircleClubListRunnable2(SportCircleClubFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        fragment.clubGridView2.setOnItemClickListener(new SportCircleClubItemClickListener2(this));
        fragment.clubGridAdapter2 = new ClubGridAdapter(fragment.getContext(), this.list);
        fragment.clubGridView2.setAdapter(fragment.clubGridAdapter2);
    }
}
