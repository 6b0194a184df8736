/*
 * Receives cached banner activities from BannerModel.loadCached and posts them to the UI thread as
 * a BannerUpdateTask.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.callback.ResultListener;

import java.util.List;

class BannerLoadCallback implements
		ResultListener<List<ActivityRecommendInfo.ActivityInfo>> {
	final MainFragmentPresenter presenter;

	BannerLoadCallback(MainFragmentPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onResult(
			String result,
			final List<com.velbenor.sports.model.bean.ActivityRecommendInfo.ActivityInfo> resultMap) {
		// A null list posts nothing, so the banners and the view stay unchanged.
		if (resultMap != null)
			presenter.view7.runOnUiThread(new BannerUpdateTask(this, resultMap));

	}

}
