/*
 * Opens the detail for the clicked entry at position minus one, so position 3 opens index 2;
 * position 0 would pass -1.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;
import android.widget.AdapterView;

class DarenRecomItemClickListener implements AdapterView.OnItemClickListener {
    final DarenRecomFragment fragment;

    DarenRecomItemClickListener(DarenRecomFragment darenRecomFragment) {
        this.fragment=darenRecomFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.presenter.openShowDetail(position - 1);
    }
}
