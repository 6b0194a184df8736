/*
 * Change listener added to the sort dialog's wheel; its onChanged does nothing, so the selection
 * is read from the wheel on confirm.
 */
package com.velbenor.sports.views;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class SortWheelChangeListener implements OnWheelChangedListener {
	final SortDialog dialog;

	SortWheelChangeListener(SortDialog ageSelectDialog) {
		this.dialog = ageSelectDialog;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
	}
}
