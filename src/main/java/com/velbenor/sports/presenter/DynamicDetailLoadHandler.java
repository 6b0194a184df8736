/*
 * Loads the dynamic itself for loadDynamicDetail, guarded by dynamicDetailLoading, with a progress
 * dialog until onFinish. A successful reply stores the dynamic in the model and records its
 * creator id on the presenter, which AddCommentHandler later compares with the current user. It
 * then shows the dynamic along with the session's user id.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.ClubDynamicDetailInfo;
import com.velbenor.sports.model.bean.RecommendClubDynamicInfo;

import org.apache.http.Header;

class DynamicDetailLoadHandler extends TextHttpResponseHandler{

	final ClubDynamicDetailPresenter presenter;
	
	DynamicDetailLoadHandler(ClubDynamicDetailPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onStart() {
		presenter.dynamicDetailLoading = true;
		presenter.activity.showLoadding(presenter.activity.getStringFromResoure(R.string.loadding));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		presenter.activity.showNetErr(null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		ApiRequestClient2<ClubDynamicDetailInfo> api = new ApiRequestClient2<ClubDynamicDetailInfo>();
		ClubDynamicDetailInfo info = api.parseJson(responseString, ClubDynamicDetailInfo.class);
		if(info != null && presenter.dynamicDetailModel.isSucceed(info)){
			RecommendClubDynamicInfo.ClubDynamicInfo dynamicInfo = info.getResultMap().getPage();
			// A successful reply with no dynamic leaves the model, creatorId and screen unchanged.
			if(dynamicInfo != null){
				presenter.dynamicDetailModel.setDynamicInfo(dynamicInfo);
				SessionManager sm = SessionManager.getInstance();
				// creatorId stays 0 until this runs, and AddCommentHandler treats 0 as an unknown
				// creator.
				presenter.creatorId = dynamicInfo.getCreator();
				presenter.activity.displayDynamicDetail(presenter.dynamicDetailModel.getDynamicInfo(), sm.getUserId(presenter.activity.getContext()));
			}
		}else if(info != null){
			presenter.activity.showMsg(info.getErrorMsg());
		}
	}

	@Override
	public void onFinish() {
		presenter.dynamicDetailLoading = false;
		presenter.activity.hideLoadding();
	}
}
