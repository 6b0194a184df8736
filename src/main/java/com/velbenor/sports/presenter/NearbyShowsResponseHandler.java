/*
 * Handles recommended-list replies for DadaShowPresenter.loadNearby and updates recomFragment.
 * onStart sets the loading flag and onFinish clears it. On success, each show's sub info is
 * filled, and then the handler branches on presenter.isLoggedIn(). The logged-in branch also
 * clears the model's stored shows, saves the new ones and scrolls the list to the top. A failed
 * request or reply hides the loading indicator and shows an error.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.DadaShowInfo;

import java.util.List;

import org.apache.http.Header;

class NearbyShowsResponseHandler extends TextHttpResponseHandler {
	final DadaShowPresenter presenter;

	NearbyShowsResponseHandler(DadaShowPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		presenter.recomFragment.hideLoadding();
		presenter.recomFragment.hideLoading();
		// Fragment.getString throws IllegalStateException when the fragment is no longer attached.
		// Catching it keeps a late failure reply from crashing the app.
		try {
			presenter.recomFragment
					.showMsg(presenter.recomFragment.getString(R.string.network_err));
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		ApiRequestClient2<DadaShowInfo> client = new ApiRequestClient2<DadaShowInfo>();
		DadaShowInfo info = client.parseJson(arg2, DadaShowInfo.class);

		if (info!=null&&presenter.dadaShowListModel.isSucceed(info)) {
			List<DadaShowInfo.ShowInfo> shows = info.getResultMap().getPage()
					.getResult();
			for (int i = 0; i < shows.size(); i++) {
				shows.get(i).fillSubInfo();
			}
			if (presenter.isLoggedIn()) {
				presenter.dadaShowListModel.replaceShows(shows, true);
				// The list is replaced first; then the stored shows are cleared before this
				// reply's shows are saved.
				presenter.dadaShowListModel.clearShows();
				presenter.dadaShowListModel.saveShows(shows);
				presenter.recomFragment.scrollToTop3();
				presenter.onLoginFailure();
			} else {
				presenter.dadaShowListModel.replaceShows(shows, false);
				// For example, an empty result calls onLoginSuccess, and a result with three shows
				// calls onLoginFailure.
				if (shows.size() == 0) {
					presenter.onLoginSuccess();
				} else {
					presenter.onLoginFailure();
				}
			}
			presenter.onLogout();
		} else {
			presenter.recomFragment.hideLoading();
			presenter.recomFragment.showNetErr(info != null ? info.getErrorMsg() : null);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		presenter.loading = true;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The flag is cleared in onFinish, so both success and failure allow the next load.
		presenter.loading = false;
		presenter.recomFragment.hideLoadding();
	}
}
