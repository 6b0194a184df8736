/*
 * Runnable that fills the city wheel and then asks the presenter for the areas of the selected
 * city, or clears them when there are no cities.
 */
package com.velbenor.sports.views;

import com.velbenor.sports.model.bean.AreaInfo;
import com.velbenor.sports.views.adapter.AreaWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置城市加载
 * 
 */
class CityAdapterTask implements Runnable {
	final AreaSelectDialog dialog;
	final List cities;
	CityAdapterTask(AreaSelectDialog d, List c) {
		dialog = d;
		cities = c;
	}

	@Override
	public void run() {
		List result = new ArrayList();
		// In TYPE_CITY mode, only the first city whose id is 234 is kept, leaving one item or
		// none. Other modes keep the whole list.
		if(dialog.mode==AreaSelectDialog.TYPE_CITY){
			for (int i = 0; i < cities.size(); i++) {
				if (((AreaInfo.Area)cities.get(i)).getAreaId()==234) {
					result.add(cities.get(i));
					break;
				}
			}
		}else{
			result.addAll(cities);
		}
		dialog.cityAdapter = new AreaWheelAdapter(dialog.getContext(), result);
		dialog.cityWheel.setViewAdapter(dialog.cityAdapter);
		// The wheel's current item is clamped to at least 0 before indexing. An empty result
		// refreshes the district level instead of loading it.
		if (result.size()>0) {
			dialog.presenter.loadArea(3, ((AreaInfo.Area)result.get(dialog.cityWheel
					.getCurrentItem()>0?dialog.cityWheel
					.getCurrentItem():0)).getAreaId());
		}else{
			dialog.presenter.refreshDistricts();
		}
	}
}
