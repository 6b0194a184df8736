/*
 * Shows the chosen area in ClubEditActivity's areaView; the city and district also delivered by
 * the area dialog are not used.
 */
package com.velbenor.sports.views.activitys;

import android.app.Dialog;

import com.velbenor.sports.views.AreaSelectDialog;

class ClubEditDialogListener implements AreaSelectDialog.OnAreaSelectListener {

	final ClubEditActivity activity;

	@Override
	public void onAreaSelected(Dialog dialog, String area, String city,
			String district) {
		this.activity.areaView.setText(area);
	}

	ClubEditDialogListener(ClubEditActivity activity) {
		this.activity = activity;
	}

}
