/*
 * Opens the tapped activity entry through the presenter.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;
import android.widget.AdapterView;

class MyActivitysItemClickListener implements AdapterView.OnItemClickListener {
    final MyActivitysFragment fragment;

    MyActivitysItemClickListener(MyActivitysFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one from the row position, so row 1 opens entry 0 of the presenter's data.
        fragment.presenter.openActivity(position - 1);
    }
}
