/*
 * Restarts the rank list's refresh after a tab switch, and skips it when the fragment is no longer
 * attached to an activity.
 */
package com.velbenor.sports.views.fragments;

/**
 * 切换财富/运动榜后重新加载
 */
class TabSwitchRunnable implements Runnable {
    final SportRankFragment owner;

    TabSwitchRunnable(SportRankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.getActivity() != null) {
            owner.startRefresh();
        }
    }
}
