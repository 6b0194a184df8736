/*
 * Change listener for the TimeSelectDialog wheel. It keeps its owner and takes no action when the
 * selection changes.
 */
package com.velbenor.sports.views;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

/**
 * 时间改变监听
 * 
 */
class TimeWheelChangeListener implements OnWheelChangedListener {
	final TimeSelectDialog owner;
	TimeWheelChangeListener(TimeSelectDialog o) {
		owner=o;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
	}
}
