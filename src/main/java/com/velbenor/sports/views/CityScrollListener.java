/*
 * Raises the dialog's shared scrolling flag while the city wheel moves. When the wheel stops, it
 * loads the areas for the city it stopped on.
 */
package com.velbenor.sports.views;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

/**
 * 城市滚轮监听
 * 
 */
class CityScrollListener implements OnWheelScrollListener {
	final AreaSelectDialog owner;

	CityScrollListener(AreaSelectDialog o) {
		owner = o;
	}

	@Override
	public void onScrollingStarted(AbstractWheel wheel) {
		owner.scrolling = true;
	}

	@Override
	public void onScrollingFinished(AbstractWheel wheel) {
		// The flag is cleared before loading so that later change events, on either wheel, load
		// again.
		owner.scrolling = false;
		owner.presenter.loadArea(3, 
				owner.presenter.getCityId(wheel.getCurrentItem()));
	}

}
