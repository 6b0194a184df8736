/*
 * Loads the cities (level 2) for the province at the new wheel position, looked up by the
 * presenter, unless the change is part of a scroll.
 */
package com.velbenor.sports.views;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

/**
 * 省级项目改变监听！
 * 
 */
class ProvinceChangeListener implements OnWheelChangedListener {
	final AreaSelectDialog owner;

	ProvinceChangeListener(AreaSelectDialog o) {
		owner = o;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		// Changes made during a scroll are left to ProvinceScrollListener, which loads once when
		// the scroll finishes.
		if (!owner.scrolling) {
			owner.presenter.loadArea(2,
					owner.presenter.getProvinceId(newValue));
		}
	}
}
