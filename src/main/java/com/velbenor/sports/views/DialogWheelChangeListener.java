/*
 * Change listener for an AgeSelectDialog wheel. It holds its owner and takes no action when the
 * selection changes.
 */
package com.velbenor.sports.views;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

/**
 * 滚轮监听
 * 
 */
class DialogWheelChangeListener implements OnWheelChangedListener {
	final AgeSelectDialog owner;
	DialogWheelChangeListener(AgeSelectDialog o) {
		owner=o;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
	}
}
