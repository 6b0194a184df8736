/*
 * Change listener attached to the date dialog's month wheel; its onChanged does nothing, so day
 * updates come from the scroll listener instead.
 */
package com.velbenor.sports.views;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class DateMonthChangeListener implements OnWheelChangedListener {
	final DateSelectDialog dialog;

	DateMonthChangeListener(DateSelectDialog dateSelectDialog) {
		this.dialog = dateSelectDialog;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

	}

}
