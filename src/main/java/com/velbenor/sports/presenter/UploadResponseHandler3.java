/*
 * Handles the image upload reply and carries the post's id and remark across it, so a successful
 * upload goes straight on to submitDynamic with the image paths the server returned. Network
 * failures and unparsable replies show an upload-failed message. A parsed reply whose state is not
 * success shows the server's own message.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.UploadResponseInfo;

import java.util.List;

import org.apache.http.Header;

class UploadResponseHandler3 extends TextHttpResponseHandler{
	final DynamicSharePresenter presenter;
	final long id;
	final String remark;
	UploadResponseHandler3(DynamicSharePresenter dynamicSharePresenter, long id,
			String remark) {
		presenter=dynamicSharePresenter;
		this.id=id;
		this.remark=remark;
	}

	@Override
	public void onStart() {
	}
	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		presenter.view.showMsg("图片上传失败");
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		ApiRequestClient2 apiRequest = new ApiRequestClient2();
		UploadResponseInfo result = (UploadResponseInfo) apiRequest
				.parseJson(arg2, UploadResponseInfo.class);
		if (result == null) {
			presenter.view.showMsg("图片上传失败");
			return;
		}
		// Comparing from the literal keeps a null state from throwing; a null state takes the else
		// branch.
		if ("success".equals(result.getState())) {
			// 获取返回信息中的图片路径
			List<String> allImageList = result.getResults().getPath();
			presenter.submitDynamic(id, remark, allImageList);
		} else {
			presenter.view.showMsg(result.getMessage());
		}
	}

	@Override
	public void onFinish() {

	}
}
