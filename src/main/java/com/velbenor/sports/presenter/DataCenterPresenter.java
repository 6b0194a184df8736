/*
 * Loads the data-center screen by asking SettingsModel for version info; DataCenterResponseHandler
 * pushes the result into the DataCenterActivity given at construction.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.SettingsModel;
import com.velbenor.sports.views.activitys.DataCenterActivity;

public class DataCenterPresenter {
	SettingsModel model;
	DataCenterActivity activity;

	public DataCenterPresenter(DataCenterActivity dactivity) {
		this.activity = dactivity;
		model = new SettingsModel(activity);
	}

	public void loadData() {

		model.fetchVersionInfo(new DataCenterResponseHandler(this));
	}

}
