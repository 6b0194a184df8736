/*
 * Handles the reply to an add-club request from ClubListPresenter, showing a loading dialog while
 * the request runs and hiding it in onFinish. On success it flags the club at the stored list
 * position as applied, saves it back through the model and redraws the adapter. Otherwise it shows
 * a failure message.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.JsonParser;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.model.bean.MyClubMemberInfo;

import org.apache.http.Header;

/**
 * Handler invoked when the add-club HTTP request starts, succeeds, fails, or finishes.
 */
class ClubAddResponseHandler extends TextHttpResponseHandler {

	final ClubListPresenter presenter;
	/**
	 * position is an index into clubListModel.getClubs() captured when the request was made, so
	 * that list must keep its order until the reply arrives.
	 */
	final int position;

	ClubAddResponseHandler(ClubListPresenter presenter, int position) {
		this.presenter = presenter;
		this.position = position;
	}

	@Override
	public void onStart() {
		presenter.view4.showLoadding(presenter.view4
				.getStringFromResoure(R.string.text_adding_club));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// do nothing
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		JsonParser apiRequestClient = new JsonParser();
		MyClubMemberInfo virtualInfo = (MyClubMemberInfo) apiRequestClient
				.parseJson(responseString, MyClubMemberInfo.class);
		if (presenter.clubListModel.isSucceed(virtualInfo)) {
			presenter.view4.showMsg(presenter.view4
					.getStringFromResoure(R.string.text_add_club_succeed));

			// mark the club as applied in place and push it back to the model
			ClubShowInfo.Club model = (ClubShowInfo.Club) presenter.clubListModel.getClubs().get(position);
			model.setApply(1);
			presenter.clubListModel.saveClub(model);
			presenter.view4.refreshAdapter();

		} else {
			presenter.view4.showMsg(presenter.view4
					.getStringFromResoure(R.string.text_add_club_fail));
		}
	}

	@Override
	public void onFinish() {
		// onFinish also runs after a failure, and it is the only place the dialog is dismissed,
		// since onFailure shows nothing.
		presenter.view4.hideLoadding();
	}
}
