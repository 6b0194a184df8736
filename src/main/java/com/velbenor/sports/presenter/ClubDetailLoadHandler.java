/*
 * Loads the club a dynamic belongs to, for ClubDynamicDetailPresenter.loadClubDetail. It sets
 * clubLoading while the request runs so loadClubDetail skips repeats, stores the parsed club in
 * clubModel and asks the activity to show it along with the session's user id.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.ClubDetialInfo;
import com.velbenor.sports.model.bean.ClubShowInfo;

import org.apache.http.Header;

class ClubDetailLoadHandler extends TextHttpResponseHandler{
	
	final ClubDynamicDetailPresenter presenter;
	
	ClubDetailLoadHandler(ClubDynamicDetailPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onStart() {
		presenter.clubLoading = true;
	}
	
	@Override
	public void onFinish() {
		presenter.clubLoading = false;
	}

	/**
	 * Transport failures are silent here; only a reply that fails to parse or is unsuccessful
	 * shows the network error message.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		ApiRequestClient2<ClubDetialInfo> api = new ApiRequestClient2<ClubDetialInfo>();
		ClubDetialInfo clubDetialInfo = api.parseJson(responseString, ClubDetialInfo.class);
		if(clubDetialInfo != null && presenter.clubModel.isSucceed(clubDetialInfo)){
			ClubShowInfo.Club club = clubDetialInfo.getResultMap().getPage();
			presenter.clubModel.setClub(club);
			
            // The user id is read from the session at display time, not from the presenter's
            // currentUserId.
            SessionManager sm = SessionManager.getInstance();
			presenter.activity.displayClubDetail(presenter.clubModel.getClub(), sm.getUserId(presenter.activity.getContext()));
		}else{
			presenter.activity.showMsg(presenter.activity.getStringFromResoure(R.string.network_err));
		}
	}

}
