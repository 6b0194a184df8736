/*
 * Applies the recommended-club reply to RecommendClubPresenter. On start it marks the presenter as
 * loading and calls requireLogin. It stores the parsed clubs in RecommendClubModel, redraws the
 * list, and clears loading at the end. The hooks checkLogin, isLoggedIn, onLoginFailure,
 * onLoginSuccess and onLogout are called in the same order as in the ranking handler.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.api.ApiRequestClient2;

import java.util.List;

import org.apache.http.Header;

class RecommendClubResponseHandler extends TextHttpResponseHandler {
	final RecommendClubPresenter presenter;

	 RecommendClubResponseHandler(RecommendClubPresenter presenter) {
		 super();
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
		presenter.loading=true;
		presenter.requireLogin();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		if(!presenter.checkLogin()){
			presenter.view11.showNetErr(null);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		ClubShowInfo info = new ApiRequestClient2<ClubShowInfo>()
				.parseJson(responseString, ClubShowInfo.class);
		if (info != null && presenter.model7.isSucceed(info)) {
			List<ClubShowInfo.Club> clubs = info.getResultMap().getPage()
					.getResult();
			// When isLoggedIn is true the clubs replace the stored list. Otherwise the page is
			// appended, and an empty page calls onLoginSuccess rather than onLoginFailure.
			if(presenter.isLoggedIn()){
				presenter.model7.setClubs(clubs);
				presenter.onLoginFailure();
			}else{
				presenter.model7.addClubs(clubs);
				if(clubs.size()!=0)
					presenter.onLoginFailure();
				else
					presenter.onLoginSuccess();
			}
			presenter.view11.notifyClubsChanged();
			presenter.onLogout();
		}else if(info!=null){
			presenter.view11.showNetErr(info.getErrorMsg());
		}
		
	}

	@Override
	public void onFinish() {
		presenter.view11.hideLoadding();
		presenter.loading=false;
	}

}
