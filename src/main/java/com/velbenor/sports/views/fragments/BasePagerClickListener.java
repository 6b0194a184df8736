/*
 * Click handler that forwards any click on its view to the pager fragment's onLoadMore2.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

class BasePagerClickListener implements View.OnClickListener {
    final BasePagerFragment fragment;

    BasePagerClickListener(BasePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onLoadMore2();
    }
}
