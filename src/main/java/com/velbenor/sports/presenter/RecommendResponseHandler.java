/*
 * Handles the star-list reply for RecommendPresenter. It sets loading on start and clears it on
 * finish. On success it fills each star's sub-info, then stores and saves the list in
 * StarListModel. It then shows the fragment whatever the model holds. Failures are not reported to
 * the user.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.model.bean.MainStarInfo;
import com.velbenor.sports.model.bean.StarInfo;
import com.velbenor.sports.api.ApiRequestClient2;

import java.util.List;

import org.apache.http.Header;

class RecommendResponseHandler extends TextHttpResponseHandler {
	final RecommendPresenter presenter;

	 RecommendResponseHandler(RecommendPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
		presenter.loading = true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		MainStarInfo info = new ApiRequestClient2<MainStarInfo>()
				.parseJson(responseString, MainStarInfo.class);
		if (presenter.starModel.isSucceed(info)) {
			List<StarInfo> starInfos = info.getResultMap().getPage().getResult();
			// fillSubInfo runs on each star before storing, so the saved list and the shown list
			// both carry the filled values.
			for(int i=0;i<starInfos.size();i++){
				starInfos.get(i).fillSubInfo();
			}
			
			presenter.starModel.setStars(starInfos);
			presenter.starModel.saveStars(starInfos);
			presenter.view12.showStars(presenter.starModel.getStars());
			
		}
	}

	@Override
	public void onFinish() {
		presenter.loading = false;
	}

}
