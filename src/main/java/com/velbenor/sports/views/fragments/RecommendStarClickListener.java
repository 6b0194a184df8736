/*
 * Reads the StarInfo stored as the clicked view's tag and hands it to the fragment; a tag of any
 * other type makes the cast fail.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.model.bean.StarInfo;

class RecommendStarClickListener implements View.OnClickListener {
    final RecommendFragment fragment;

    RecommendStarClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        StarInfo info = (StarInfo)view.getTag();
        this.fragment.onStarClicked(info);
    }
}
