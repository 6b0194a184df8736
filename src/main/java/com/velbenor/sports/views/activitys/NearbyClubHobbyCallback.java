/*
 * Handles a single sport-type choice on NearbyClubActivity. It passes the choice to the presenter
 * and updates the type label. Multi-choice events are ignored.
 */
package com.velbenor.sports.views.activitys;

import android.text.TextUtils;

import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.views.SportTypeDialog;

import java.util.List;

class NearbyClubHobbyCallback implements SportTypeDialog.SportTypeListener {


    final NearbyClubActivity activity;

    NearbyClubHobbyCallback(NearbyClubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHobbySelected(HobbyEntity item) {
        activity.presenter.selectHobby(item);
        // An empty id marks the no-filter choice, so the label falls back to the fixed category
        // caption instead of the item's name.
        if (TextUtils.isEmpty(item.id)) {
            activity.typeView.setText("分类");
        } else {
            activity.typeView.setText(item.name);
        }
    }

    @Override
    public void onHobbiesSelected(List<HobbyEntity> items) {}
}
