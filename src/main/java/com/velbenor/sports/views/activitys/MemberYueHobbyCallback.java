/*
 * Receives the sport-type dialog's choice on the post screen. It stores the hobby in the presenter
 * and shows its name.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.presenter.PostPresenter;
import com.velbenor.sports.views.SportTypeDialog;

import java.util.List;

class MemberYueHobbyCallback implements SportTypeDialog.SportTypeListener{
    final MemberYuePostActivity activity;

    MemberYueHobbyCallback(MemberYuePostActivity activity){
        this.activity=activity;
    }
    @Override
    public void onHobbySelected(HobbyEntity sportType) {
        ((PostPresenter) activity.presenter).setHobby(sportType);
        activity.typeText.setText(sportType.name);
    }

    /**
     * Multiple selection is not handled; only onHobbySelected has an effect.
     */
    @Override
    public void onHobbiesSelected(List<HobbyEntity> sportTypes) {

    }
}
