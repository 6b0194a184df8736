/*
 * Scroll listener on the date dialog's year wheel, mirroring the month one: once scrolling ends it
 * saves the chosen year and month strings and recomputes the day list, so February shows 29 days
 * in 2000 and 28 in 1999.
 */
package com.velbenor.sports.views;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class DateYearScrollListener implements OnWheelScrollListener {
	final DateSelectDialog dialog;

	DateYearScrollListener(DateSelectDialog dateSelectDialog) {
		this.dialog = dateSelectDialog;
	}

	@Override
	public void onScrollingStarted(AbstractWheel wheel) {

	}

	@Override
	public void onScrollingFinished(AbstractWheel wheel) {
		dialog.year = dialog.yearAdapter.getItem(dialog.yearWheel.getCurrentItem());
		dialog.month = dialog.monthAdapter.getItem(dialog.monthWheel.getCurrentItem());

		dialog. updateDayAdapter(Integer.parseInt(dialog.year), Integer.parseInt(dialog.month));
	}
}
