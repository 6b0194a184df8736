/*
 * Raises the dialog's shared scrolling flag while the province wheel moves. When the wheel stops,
 * it loads the cities for the province it stopped on.
 */
package com.velbenor.sports.views;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

/**
 * 省级状态监听
 * 
 */
class ProvinceScrollListener implements OnWheelScrollListener {
	final AreaSelectDialog owner;

	ProvinceScrollListener(AreaSelectDialog o) {
		owner = o;
	}

	@Override
	public void onScrollingStarted(AbstractWheel wheel) {
		owner.scrolling = true;
	}

	@Override
	public void onScrollingFinished(AbstractWheel wheel) {
		// The flag is cleared first, because the city change listener also reads it and would
		// otherwise skip the loads this one triggers.
		owner.scrolling = false;
		owner.presenter.loadArea(2,
				owner.presenter.getProvinceId(wheel.getCurrentItem()));
	}

}
