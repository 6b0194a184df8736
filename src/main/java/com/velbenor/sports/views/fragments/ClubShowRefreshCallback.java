/*
 * When the awaited operation reports completion, the club list is reloaded through the fragment's
 * refreshData.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.model.callback.CompleteListener;

class ClubShowRefreshCallback implements CompleteListener {
    final ClubShowFragment fragment;

    ClubShowRefreshCallback(ClubShowFragment clubShowFragment) {
        this.fragment=clubShowFragment;
    }

    @Override
    public void onComplete() {
        fragment.refreshData();
    }
}
