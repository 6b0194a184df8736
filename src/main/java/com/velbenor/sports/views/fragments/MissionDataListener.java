/*
 * Listener that reloads the integral wall when a mission completion arrives.
 */
package com.velbenor.sports.views.fragments;

import cn.garmelin.android.listener.DataListener;

/**
 * 积分墙任务完成：重新加载列表
 */
class MissionDataListener implements DataListener {
    final IntegralWallFragment owner;

    MissionDataListener(IntegralWallFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object... data) {
        // Reloads only while the fragment is attached and the adapter already exists.
        if (owner.getActivity() != null && owner.adapter != null) {
            owner.reload();
        }
    }
}
