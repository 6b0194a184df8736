/*
 * Change listener attached to the ListWheelDialog wheel. It keeps its owner and takes no action on
 * a selection change.
 */
package com.velbenor.sports.views;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

/**
 * 滚轮监听
 * 
 */
class ListWheelChangeListener implements OnWheelChangedListener {
	final ListWheelDialog owner;
	ListWheelChangeListener(ListWheelDialog o) {
		owner=o;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

	}
}
