/*
 * A click opens DarenShowPostActivity through the fragment's toActivity helper, passing null as
 * the second argument.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.views.activitys.DarenShowPostActivity;

class DarenListPostClickListener implements View.OnClickListener {
    final DarenListFragment fragment;

    DarenListPostClickListener(DarenListFragment darenListFragment) {
        this.fragment=darenListFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toActivity(DarenShowPostActivity.class, null);
    }
}
