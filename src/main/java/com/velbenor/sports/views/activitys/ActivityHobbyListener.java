/*
 * Receives the sport picked in a SportTypeDialog for ActivityYuePostActivity: the single choice
 * goes to the activity's presenter, which must be a HobbyPostPresenter for the cast to work, and
 * its name is shown in sportTypeView; multi-selection callbacks do nothing.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.presenter.HobbyPostPresenter;
import com.velbenor.sports.views.SportTypeDialog;

import java.util.List;

class ActivityHobbyListener implements SportTypeDialog.SportTypeListener {

	
	final ActivityYuePostActivity activity;

    ActivityHobbyListener(ActivityYuePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHobbySelected(HobbyEntity entity) {
        ((HobbyPostPresenter) this.activity.presenter).setHobby(entity);
        this.activity.sportTypeView.setText(entity.name);
    }

    @Override
    public void onHobbiesSelected(List<HobbyEntity> hobbies) {
    }
}
