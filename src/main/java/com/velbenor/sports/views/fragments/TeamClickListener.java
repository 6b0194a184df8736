/*
 * Handles a tap in the relay team list. It bundles the tapped RelayTeam with the route list, the
 * relay activity and the member and team flags from owner.activityInfo, then opens
 * ProcessionDeatilActivity. The keys must match the ones that activity reads.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velbenor.sports.model.bean.RelayTeam;
import com.velbenor.sports.views.activitys.ProcessionDeatilActivity;

import java.io.Serializable;

/**
 * 接力进行中的战队列表：点一支战队，看它的详情（队员、路线、留言），带上 ProcessionDeatilActivity 读的活动信息
 */
class TeamClickListener implements AdapterView.OnItemClickListener {

    final RelayDoingFragment owner;

    TeamClickListener(RelayDoingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The team comes from the adapter, so it follows whatever list the adapter currently
        // holds.
        bundle.putSerializable("key_relay_team", (RelayTeam) parent.getItemAtPosition(position));
        // The cast lets the list go through putSerializable; it throws ClassCastException if the
        // runtime list type is not Serializable.
        bundle.putSerializable("key_relay_line_list", (Serializable) owner.activityInfo.getList());
        bundle.putSerializable("key_activity", owner.activityInfo.getActivity().getRelayRaceActivity());
        bundle.putInt("key_have_member", owner.activityInfo.getHaveMember());
        bundle.putInt("key_have_team", owner.activityInfo.getHaveTeam());
        owner.openActivity(ProcessionDeatilActivity.class, bundle);
    }
}
