package com.velbenor.sports.views.fragments;

import android.view.View;

class WeightSaveListener implements View.OnClickListener {
    final MeasurWeightFragment owner;

    WeightSaveListener(MeasurWeightFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 保存
        owner.profile.setMemberLevel(owner.getActivity(), owner.height);
        owner.gotoNext();
    }
}
