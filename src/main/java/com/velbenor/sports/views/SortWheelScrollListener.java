/*
 * Keeps SortDialog's scrolling flag in step with the wheel, setting it true when a scroll starts
 * and false when the wheel settles.
 */
package com.velbenor.sports.views;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class SortWheelScrollListener implements OnWheelScrollListener {
	final SortDialog dialog;

	SortWheelScrollListener(SortDialog ageSelectDialog) {
		this.dialog = ageSelectDialog;
	}

	@Override
	public void onScrollingStarted(AbstractWheel wheel) {
		dialog.scrolling = true;
	}

	@Override
	public void onScrollingFinished(AbstractWheel wheel) {
		dialog.scrolling = false;
	}
}
