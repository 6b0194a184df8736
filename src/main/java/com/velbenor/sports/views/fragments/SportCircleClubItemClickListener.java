/*
 * Item click handler for the first club grid: looks up the tapped club in the runnable's list, the
 * same list the grid adapter shows, and reports its position and club id to the fragment's
 * listener with true.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.velbenor.sports.model.bean.ClubShowInfo;

class SportCircleClubItemClickListener implements AdapterView.OnItemClickListener {
    final SportCircleClubListRunnable runnable;

    SportCircleClubItemClickListener(SportCircleClubListRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        runnable.fragment.listener.onClubSelected(position, ((ClubShowInfo.Club)this.runnable.list.get(position)).getClubId(), true);
    }
}
