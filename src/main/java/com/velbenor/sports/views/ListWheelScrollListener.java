/*
 * Scroll listener for the ListWheelDialog wheel. Both the start and finish callbacks take no
 * action, and this dialog keeps no scrolling flag.
 */
package com.velbenor.sports.views;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

/**
 * 滚轮状态监听器
 * 
 */
class ListWheelScrollListener implements OnWheelScrollListener {
	final ListWheelDialog owner;
	ListWheelScrollListener(ListWheelDialog o) {
		owner=o;
	}

	@Override
	public void onScrollingStarted(AbstractWheel wheel) {
		// doNothing
	}

	@Override
	public void onScrollingFinished(AbstractWheel wheel) {
		// doNothing
	}
}
