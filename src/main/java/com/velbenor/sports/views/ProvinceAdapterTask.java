/*
 * Runnable that fills the province wheel and then starts the city load for the selected province,
 * which cascades down to the areas.
 */
package com.velbenor.sports.views;

import com.velbenor.sports.model.bean.AreaInfo;
import com.velbenor.sports.views.adapter.AreaWheelAdapter;

import java.util.List;

/**
 * 设置省级区域加载
 *
 */
class ProvinceAdapterTask implements Runnable {
	final AreaSelectDialog dialog;
	final List areas;

	ProvinceAdapterTask(AreaSelectDialog d, List a) {
		dialog = d;
		areas = a;
	}

	@Override
	public void run() {
		dialog.provinceAdapter = new AreaWheelAdapter(dialog.getContext(), areas);
		dialog.provinceWheel.setViewAdapter(dialog.provinceAdapter);
		// The wheel index is clamped to at least 0 before the province id is read. With no
		// provinces, both lower levels are refreshed instead.
		if (areas.size()>0) {
			dialog.presenter.loadArea(2, ((AreaInfo.Area)areas.get(dialog.provinceWheel
					.getCurrentItem()>0?dialog.provinceWheel
					.getCurrentItem():0)).getAreaId());
		}else{
			dialog.presenter.refreshCities();
			dialog.presenter.refreshDistricts();
		}
	}
}
