/*
 * Hides the activity's popupLayout on any touch (8 is View.GONE) and returns false, so the touched
 * view still handles the event itself.
 */
package com.velbenor.sports.views.activitys;

import android.view.MotionEvent;
import android.view.View;

class ClubDynamicTouchListener implements View.OnTouchListener {

	final ClubDynamicDetailActivity activity;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		this.activity.popupLayout.setVisibility(8);
		return false;
	}

	ClubDynamicTouchListener(ClubDynamicDetailActivity activity) {
		this.activity = activity;
	}

}
