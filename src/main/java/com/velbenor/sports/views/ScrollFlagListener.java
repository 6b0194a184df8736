/*
 * Scroll listener that sets the AgeSelectDialog changed flag to true when scrolling starts and
 * back to false when it finishes.
 */
package com.velbenor.sports.views;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

/**
 * 滚轮状态监听器
 * 
 */
class ScrollFlagListener implements OnWheelScrollListener {
	final AgeSelectDialog owner;
	ScrollFlagListener(AgeSelectDialog o) {
		owner=o;
	}

	@Override
	public void onScrollingStarted(AbstractWheel wheel) {
		owner.changed = true;
	}

	@Override
	public void onScrollingFinished(AbstractWheel wheel) {
		owner.changed = false;
	}

}
