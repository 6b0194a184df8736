/*
 * Receives the sport-type dialog's choice on the add-club screen. It records the chosen hobby on
 * the activity and shows its name.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.views.SportTypeDialog;

import java.util.List;

class AddClubHobbyCallback implements SportTypeDialog.SportTypeListener{
    final AddClubActivity activity;

    AddClubHobbyCallback(AddClubActivity activity){
        this.activity=activity;
    }
    @Override
    public void onHobbySelected(HobbyEntity sportType) {
        // selectedHobby is stored on the activity so it can be read later, apart from the text
        // shown.
        activity.selectedHobby=sportType;
        activity.typeView.setText(sportType.name);
    }

    /**
     * Only single selection is handled here; a multiple selection from the dialog is dropped.
     */
    @Override
    public void onHobbiesSelected(List<HobbyEntity> sportTypes) {

    }
}
