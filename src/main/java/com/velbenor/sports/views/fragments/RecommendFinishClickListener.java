/*
 * Finishes the recommend step: starts TabsMainActivity with no extras, posts the recommend
 * fragment itself on EventBus for subscribers of its type, then closes the host activity.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.views.activitys.TabsMainActivity;

import de.greenrobot.event.EventBus;

class RecommendFinishClickListener implements View.OnClickListener {
    final RecommendFragment fragment;

    RecommendFinishClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.toActivity(TabsMainActivity.class, null);
        EventBus.getDefault().post(this.fragment);
        this.fragment.getActivity().finish();
    }
}
