/*
 * Handles the reply to posting a share: the body is parsed as AddClubDynamicCommentResponseInfo
 * and, when the presenter's comment model judges it a success, the view shows a confirmation
 * message. A reply the model does not accept shows nothing.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.AddClubDynamicCommentResponseInfo;

import org.apache.http.Header;

class ShareResponseHandler extends TextHttpResponseHandler {
	final DynamicSharePresenter presenter;

	ShareResponseHandler(DynamicSharePresenter dynamicSharePresenter) {
		presenter = dynamicSharePresenter;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		ApiRequestClient2 apiRequest = new ApiRequestClient2();
		AddClubDynamicCommentResponseInfo result = (AddClubDynamicCommentResponseInfo) apiRequest
				.parseJson(arg2, AddClubDynamicCommentResponseInfo.class);
		if (presenter.dynamicModel.isSucceed(result)) {
			presenter.view.showMsg("成功分享到部落！");
		}
	}

	@Override
	public void onFinish() {

	}

}
