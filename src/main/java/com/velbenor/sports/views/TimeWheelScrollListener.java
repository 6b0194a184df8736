/*
 * Keeps the TimeSelectDialog scrolling flag true from the moment a wheel scroll starts until it
 * finishes, and does nothing else.
 */
package com.velbenor.sports.views;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

/**
 * 滚轮状态监听
 * 
 */
class TimeWheelScrollListener implements OnWheelScrollListener {
	final TimeSelectDialog owner;
	TimeWheelScrollListener(TimeSelectDialog o) {
		owner=o;
	}

	@Override
	public void onScrollingStarted(AbstractWheel wheel) {
		owner.scrolling = true;
	}

	@Override
	public void onScrollingFinished(AbstractWheel wheel) {
		owner.scrolling = false;
	}

}
