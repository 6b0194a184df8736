/*
 * Runs the first step of posting a comment with images. When the upload reply's state is
 * "success", it passes the returned server paths, with the saved dynamic id and text, to
 * doPublishComment, which starts AddCommentHandler. The presenter's uploading flag is held from
 * onStart to onFinish so submitComment ignores repeat submits.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.UploadResponseInfo;

import java.util.List;

import org.apache.http.Header;

class ImageUploadHandler extends TextHttpResponseHandler{

	final ClubDynamicDetailPresenter presenter;
	
	final long dynamicId;
	
	final String content;
	
	ImageUploadHandler(ClubDynamicDetailPresenter presenter, long dynamicId, String content) {
		this.presenter = presenter;
		this.dynamicId = dynamicId;
		this.content = content;
	}
	
	@Override
	public void onStart() {
		presenter.uploading = true;
		presenter.activity.showLoadding(presenter.activity.getStringFromResoure(R.string.text_loadding));
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		presenter.activity.showNetErr(null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		ApiRequestClient2<UploadResponseInfo> api = new ApiRequestClient2<UploadResponseInfo>();
		UploadResponseInfo uploadInfo = api.parseJson(responseString, UploadResponseInfo.class);
		// A reply that fails to parse is treated like a network failure.
		if (uploadInfo == null) {
			presenter.activity.showNetErr(null);
			return;
		}
		// Any state other than the literal "success" shows the server's message, and the comment
		// is not posted.
		if("success".equals(uploadInfo.getState())){
			List<String> imgPaths =  uploadInfo.getResults().getPath();
			presenter.doPublishComment(dynamicId, content , imgPaths);
		}else{
			presenter.activity.showMsg(uploadInfo.getMessage());
		}
	}

	@Override
	public void onFinish() {
		presenter.uploading = false;
		presenter.activity.hideLoadding();
	}
}
