/*
 * Finishes deleting the dynamic itself: a progress dialog covers the request, and a successful
 * reply shows a message and calls onDynamicDeleted on the activity. A failed reply shows the
 * failure text with the server's error message appended, and a transport failure shows the failure
 * text alone.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.info.BaseInfo;

import org.apache.http.Header;

class DeleteDynamicHandler extends TextHttpResponseHandler{

	final ClubDynamicDetailPresenter presenter;

	DeleteDynamicHandler(ClubDynamicDetailPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onStart() {
		presenter.activity.showLoadding(presenter.activity.getStringFromResoure(R.string.text_deleteing));
	}
	
	@Override
	public void onFinish() {
		presenter.activity.hideLoadding();
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		presenter.activity.showMsg(presenter.activity.getStringFromResoure(R.string.text_delete_fail));
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		ApiRequestClient2<BaseInfo> api = new ApiRequestClient2<BaseInfo>();
		BaseInfo info = api.parseJson(responseString, BaseInfo.class);
		if(presenter.dynamicDetailModel.isSucceed(info)){
			presenter.activity.showMsg(presenter.activity.getStringFromResoure(R.string.text_deleteed));
			presenter.activity.onDynamicDeleted();
		}else if(info != null){
			// Reached only for a non-null unsuccessful reply; a null parse result shows nothing.
			presenter.activity.showMsg(presenter.activity.getStringFromResoure(R.string.text_delete_fail) +":" +info.getErrorMsg());
		}
	}

}
