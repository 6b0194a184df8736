/*
 * Handles the network reply for recommended banner activities. The presenter's recommendLoading
 * flag is set for the life of the request, and loadActivities checks it before sending another. A
 * successful reply replaces the banners in memory and in the cache, then tells the view how many
 * arrived.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;

import java.util.List;

import org.apache.http.Header;

class BannerResponseHandler extends TextHttpResponseHandler {
	final MainFragmentPresenter presenter;

	BannerResponseHandler(MainFragmentPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
		presenter.recommendLoading = true;
	}

	/**
	 * Failures are ignored, and the banners already shown stay on screen.
	 */
	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		ApiRequestClient2<ActivityRecommendInfo> client2 = new ApiRequestClient2<>();
		ActivityRecommendInfo info = client2.parseJson(arg2,
				ActivityRecommendInfo.class);
		if (info != null) {
			if (presenter.bannerModel.isSuccess(info)) {
				List<ActivityRecommendInfo.ActivityInfo> result = info.getResultMap().getPage()
						.getResult();
				// The in-memory list is set first. The stored copy is then cleared and rewritten
				// with the same page, so the cache holds only the latest results.
				presenter.bannerModel.setBanners(result);
				presenter.bannerModel.clearBanners();
				presenter.bannerModel.saveBanners(result);
				presenter.view7.onActivitiesLoaded(result.size());
			}
		}
	}

	@Override
	public void onFinish() {
		// onFinish follows both success and failure, so the flag is reset and later refreshes can
		// go out.
		presenter.recommendLoading = false;
	}

}
