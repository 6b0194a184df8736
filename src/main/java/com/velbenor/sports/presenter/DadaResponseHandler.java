/*
 * Handles the network reply for the nearby show list. The presenter's dadaLoading flag is held
 * from onStart to onFinish, so onLoadData drops overlapping requests. On success every item fills
 * its sub info. The page then either replaces the list and the cache or is appended, depending on
 * presenter.isLoggedIn, and the presenter methods named after login are called at fixed points in
 * that order before the grid is refreshed.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.DadaShowListModel;
import com.velbenor.sports.model.bean.DadaShowInfo;

import java.util.List;

import org.apache.http.Header;

class DadaResponseHandler extends TextHttpResponseHandler {
	final MainFragmentPresenter presenter;

	DadaResponseHandler(MainFragmentPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
		presenter.dadaLoading = true;
		presenter.requireLogin();
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		// A network error is shown only when checkLogin returns false.
		if (!presenter.checkLogin()) {
			presenter.view7.showNetErr(null);
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		ApiRequestClient2<DadaShowInfo> client2 = new ApiRequestClient2<>();
		DadaShowInfo info = client2.parseJson(arg2, DadaShowInfo.class);
		if (info != null && presenter.dadaModel.isSucceed(info)) {
			DadaShowListModel m = presenter.dadaModel;
			List<DadaShowInfo.ShowInfo> result = info.getResultMap().getPage()
					.getResult();
			for (int i = 0; i < result.size(); i++) {
				// fillSubInfo runs on each item before it is stored, so the cache and the grid
				// both see the filled values.
				result.get(i).fillSubInfo();
			}
			// When isLoggedIn is true the page replaces the current list and is written to the
			// cache. Otherwise it is only appended to the list, and the cache is left alone.
			if (presenter.isLoggedIn()) {
				m.replaceShows(result, true);
				m.clearShows();
				m.saveShows(result);
				presenter.onLoginFailure();
			} else {
				m.addShows(result);
				// On the append path, an empty page calls onLoginSuccess and a non-empty one calls
				// onLoginFailure. For example, a page of 0 items takes the else branch and a page
				// of 12 does not.
				if (result.size() != 0) {
					presenter.onLoginFailure();
				} else {
					presenter.onLoginSuccess();
				}

			}
			presenter.view7.refreshGridList();
			presenter.onLogout();
		} else if (info != null) {
			presenter.view7.showNetErr(info.getErrorMsg());
		} else {
			presenter.view7.showNetErr(null);
		}
	}

	@Override
	public void onFinish() {
		// Runs after success or failure, so the spinner is hidden and the next onLoadData can go
		// out.
		presenter.view7.hideLoadding();
		presenter.dadaLoading = false;
	}

}
