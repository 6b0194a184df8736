/*
 * Handles a tap on a rank list row by sending an analytics event through MobclickAgent. It ignores
 * the position and the view and opens nothing.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

/**
 * 点击排行榜中的一项
 */
class RankItemClickListener implements AdapterView.OnItemClickListener {
    final SportRankFragment owner;

    RankItemClickListener(SportRankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(owner.getActivity(), "点击榜单");
    }
}
