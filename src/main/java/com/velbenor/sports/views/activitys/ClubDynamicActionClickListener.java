/*
 * Runs one stored action type on one dynamic item through ClubDynamicDetailActivity.performAction,
 * then dismisses the activity's actionDialog; the action runs before the dialog closes.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class ClubDynamicActionClickListener implements View.OnClickListener {

	final ClubDynamicDetailActivity activity;

	final long dynamicId;

	@Override
	public void onClick(View view) {
		this.activity.performAction(this.dynamicId, this.actionType);
		this.activity.actionDialog.dismiss();
	}

	final int actionType;

	ClubDynamicActionClickListener(ClubDynamicDetailActivity activity,
			long dynamicId, int actionType) {
		this.activity = activity;
		this.dynamicId = dynamicId;
		this.actionType = actionType;
	}

}
