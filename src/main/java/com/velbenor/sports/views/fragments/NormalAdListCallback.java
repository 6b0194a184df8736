/*
 * Listener that receives one page of integral wall apps, adds it to the owner's data list and
 * updates the list and the empty view.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import java.util.List;
import java.util.Map;

import cn.garmelin.android.listener.DataListener;

/**
 * 积分墙一页应用到达：加入列表
 */
class NormalAdListCallback implements DataListener {
    final IntegralWallFragment owner;

    NormalAdListCallback(IntegralWallFragment owner) {
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Object... data) {
        // Cleared before the attach check, so the loading flag is reset even when the fragment is
        // gone.
        owner.isLoading = false;
        if (owner.getActivity() == null) {
            return;
        }
        owner.hideLoadding();
        // Only a List in the first slot is added; any other response leaves the data as it was and
        // only the views are updated.
        if (data != null && data.length > 0 && data[0] instanceof List) {
            owner.dataList.addAll((List<Map<String, Object>>) data[0]);
        }
        owner.adapter.notifyDataSetChanged();
        // The empty view reflects all pages loaded so far, not only this response.
        owner.emptyView.setVisibility(owner.dataList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
