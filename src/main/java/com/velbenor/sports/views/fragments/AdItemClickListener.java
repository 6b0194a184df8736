/*
 * Opens the integral-wall entry at the clicked position, but only when the position is inside
 * owner.dataList. With 5 entries, a click at position 5 does nothing.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击积分墙的一个应用
 */
class AdItemClickListener implements AdapterView.OnItemClickListener {
    final IntegralWallFragment owner;

    AdItemClickListener(IntegralWallFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < owner.dataList.size()) {
            owner.openItem(position);
        }
    }
}
