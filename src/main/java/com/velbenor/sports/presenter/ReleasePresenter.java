/*
 * Extends ReleasePresenter3 for ReleaseActivity with a ReleaseModel that fetches sport types once
 * uploads finish.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.ReleaseModel;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.views.activitys.ReleaseActivity;

import java.util.List;

public class ReleasePresenter extends ReleasePresenter3 {

	private ReleaseModel model;

	public ReleasePresenter(ReleaseActivity releaseActivity) {
		super(releaseActivity, 0);
		model = new ReleaseModel(releaseActivity);
	}

	/**
	 * params must hold at least one element; an empty call throws ArrayIndexOutOfBoundsException.
	 * The selection model is cleared before the fetch.
	 */
	public void loadSportTypes(String... params) {
		sportTypeModel.clear();
		model.fetchSportTypes(params[0], new ReleaseResponseHandler(this));
	}

	@Override
	public void selectSportType(SportsTypeInfo.SportType sportType) {
		sportTypeModel.select(sportType);
	}

	@Override
	public void onUploadDone(List list, String... params) {
		// Pictures are stored only when none are set yet, so later uploads keep the first list.
		if (model.getPics().isEmpty()) {
			model.setPics(list);
		}
		loadSportTypes(params);
	}
}
