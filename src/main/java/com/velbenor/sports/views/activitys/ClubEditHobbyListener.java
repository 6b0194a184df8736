/*
 * Receives the sport picked in a SportTypeDialog for ClubEditActivity: the single choice goes to
 * the presenter, which must be a ClubEditPresenter for the cast to work, and its name fills
 * hobbyView; multi-selection does nothing.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.presenter.ClubEditPresenter;
import com.velbenor.sports.views.SportTypeDialog;

import java.util.List;

class ClubEditHobbyListener implements SportTypeDialog.SportTypeListener {

	final ClubEditActivity activity;

	@Override
	public void onHobbiesSelected(List<HobbyEntity> hobbies) {
	}

	@Override
	public void onHobbySelected(HobbyEntity entity) {
		((ClubEditPresenter) this.activity.presenter).setHobby(entity);
		this.activity.hobbyView.setText(entity.name);
	}

	ClubEditHobbyListener(ClubEditActivity activity) {
		this.activity = activity;
	}

}
