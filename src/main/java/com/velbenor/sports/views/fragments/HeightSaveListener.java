package com.velbenor.sports.views.fragments;

import android.view.View;

class HeightSaveListener implements View.OnClickListener {
    final MeasurHeightFragment owner;

    HeightSaveListener(MeasurHeightFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 保存
        owner.profile.setMemberType(owner.getActivity(), owner.height);
        owner.gotoNext();
    }
}
