/*
 * Runnable posted to the UI thread that builds a fresh adapter over the given areas and installs
 * it on the dialog's third wheel; it starts no further load.
 */
package com.velbenor.sports.views;

import com.velbenor.sports.views.adapter.AreaWheelAdapter;

import java.util.List;

/**
 * 界面任务
 * 
 */
class AreaAdapterTask implements Runnable {
	final AreaSelectDialog dialog;
	final List areas;

	AreaAdapterTask(AreaSelectDialog d, List a) {
		dialog = d;
		areas = a;
	}

	@Override
	public void run() {
		dialog.areaAdapter = new AreaWheelAdapter(dialog.getContext(), areas);
		dialog.areaWheel.setViewAdapter(dialog.areaAdapter);
	}
}
