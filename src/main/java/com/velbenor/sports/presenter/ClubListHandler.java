/*
 * Loads the user's clubs into MyClubPresenter's ClubListModel. The handler also owns the
 * presenter's loading flag: onStart sets it and onFinish clears it, and loadClubs reads it to skip
 * overlapping requests. A successful result replaces the model's clubs and tells the fragment the
 * list changed. A transport failure, an unparseable body or a rejected result all show the same
 * network error message.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.model.bean.MyClubInfo;

import java.util.List;

import org.apache.http.Header;

class ClubListHandler extends TextHttpResponseHandler {
	final MyClubPresenter presenter;

	ClubListHandler(MyClubPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
		// Set here rather than in loadClubs, so the guard only becomes active once the client
		// actually starts the request.
		presenter.loading = true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		presenter.fragment.showMsg(presenter.fragment
				.getStringFromResoure(R.string.network_err));
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		MyClubInfo result = new ApiRequestClient2<MyClubInfo>().parseJson(
				responseString, MyClubInfo.class);
		// Whether the body failed to parse or the model rejected the result, the user sees the
		// same network error message.
		if (result != null && presenter.clubModel.isSucceed(result)) {

			List<ClubShowInfo.Club> clubs = result.getResultMap().getPage();
			presenter.clubModel.setClubs(clubs);
			presenter.fragment.notifyClubsChanged();
		} else {
			presenter.fragment.showMsg(presenter.fragment
					.getStringFromResoure(R.string.network_err));
		}
	}

	@Override
	public void onFinish() {
		// Clearing the flag after the final callback allows the next loadClubs call to send a new
		// request.
		presenter.fragment.hideLoadding();
		presenter.loading = false;
	}
}
