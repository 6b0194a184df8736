/*
 * Handles the reply to leaving a club for ClubDetailPresenter. A progress dialog covers the
 * request; success shows a message, switches the view to its join button and finishes with a
 * result. Any reply that is not a success, including one that fails to parse, shows the exit
 * failure message, while a transport failure shows nothing.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.fragments.ClubDetialFragment;

import org.apache.http.Header;

class ExitClubHandler extends TextHttpResponseHandler {

	final ClubDetailPresenter presenter;
	
	ExitClubHandler(ClubDetailPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onStart() {
		presenter.view.showLoadding(null);
	}
	
	@Override
	public void onFinish() {
		presenter.view.hideLoadding();
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		ApiRequestClient2<BaseInfo> api = new ApiRequestClient2<BaseInfo>();
		BaseInfo info = api.parseJson(responseString, BaseInfo.class);
		// The success branch casts the presenter's view, so that view must be a
		// ClubDetialFragment.
		if(presenter.clubModel.isSucceed(info)){
			presenter.view.showMsg(presenter.view.getStringFromResoure(R.string.text_exited));
			((ClubDetialFragment)presenter.view).showJoinButton();
			((ClubDetialFragment)presenter.view).finishWithResult();
		}else{
			presenter.view.showMsg(presenter.view.getStringFromResoure(R.string.text_exit_fail));
		}
	}
	
}
