/*
 * Handles the sports-type list reply, with a loading indicator spanning the request from onStart
 * to onFinish. A network failure shows a generic error. A reply the model accepts has its page
 * list stored in memory, saved through the model and passed to the view. A rejected reply shows
 * the server's error message, and one that did not parse shows the generic error.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.SportsTypeInfo;

import java.util.List;

import org.apache.http.Header;

class SportsTypeResponseHandler extends TextHttpResponseHandler {
	final SportsTypeFetchTask owner;

	SportsTypeResponseHandler(SportsTypeFetchTask sportsTypeFetchTask) {
		owner = sportsTypeFetchTask;
	}

	@Override
	public void onStart() {
		owner.owner.presenter.view.showLoading();
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		owner.owner.presenter.view.showNetErr(null);
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		ApiRequestClient2 apiRequest = new ApiRequestClient2();
		SportsTypeInfo result = (SportsTypeInfo) apiRequest
				.parseJson(arg2, SportsTypeInfo.class);
		if (owner.owner.presenter.model.isSucceed(result)) {
			// The page is cast to a raw List, so element types are not checked here; the same list
			// is both kept in memory and saved.
			owner.owner.presenter.model.setSportsTypes((List) result.getResultMap()
					.getPage());
			owner.owner.presenter.model.saveSportsTypes((List) result.getResultMap()
					.getPage());
			owner.owner.presenter.view.setTypes(owner.owner.presenter.model
					.getSportsTypes(),true);
		} else {
			owner.owner.presenter.view.showNetErr(result != null ? result.getErrorMsg() : null);
			
		}

	}

	@Override
	public void onFinish() {
		owner.owner.presenter.view.hideLoading();

	}

}
