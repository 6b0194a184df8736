/*
 * Reloads the area wheel (level 3) for the city at the new position, looked up by the presenter,
 * unless a scroll is in progress.
 */
package com.velbenor.sports.views;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

/**
 * 城市滚轮监听
 *
 */
class CityChangeListener implements OnWheelChangedListener {
	final AreaSelectDialog owner;

	CityChangeListener(AreaSelectDialog o) {
		owner = o;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		// During a scroll this is skipped, and CityScrollListener does a single load when the
		// scroll finishes.
		if (!owner.scrolling) {
			owner.presenter.loadArea(3, 
					owner.presenter.getCityId(newValue));
		}

	}
}
