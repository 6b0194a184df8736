/*
 * Handles the reply to a member images request from MemberPresenter2.loadImages. It parses
 * MemberImgResponseInfo and stores the page of images in ContactModel2, where getImages and
 * openImage read them. It then stops the view's refresh indicator.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.MemberImgResponseInfo;

import java.util.List;

import org.apache.http.Header;

class MemberImagesHandler extends TextHttpResponseHandler {
	final MemberPresenter2 presenter;

	MemberImagesHandler(MemberPresenter2 memberPresenter2) {
		super();
		this.presenter = memberPresenter2;
	}

	@Override
	public void onStart() {
		presenter.view.showLoadding(presenter.view
				.getStringFromResoure(R.string.text_loadding));
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		presenter.view.showNetErr(null);
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		ApiRequestClient2<MemberImgResponseInfo> client2 = new ApiRequestClient2<>();
		MemberImgResponseInfo info = client2.parseJson(arg2,
				MemberImgResponseInfo.class);
		if (presenter.model.isSuccess(info)) {
			// The page is cast through a raw List, so the element type is not checked here. An
			// item that is not an ImageInfo only fails when it is read later.
			List<ImageInfo> imgs = (List) info.getResultMap().getPage();
			presenter.model.setImages(imgs);
			// stopRefresh runs only on success. On failure the error is shown, and hideLoadding in
			// onFinish still runs.
			presenter.view.stopRefresh();

		} else {
			presenter.view.showNetErr(info != null ? info.getErrorMsg() : null);
		}

	}

	@Override
	public void onFinish() {
		presenter.view.hideLoadding();
	}

}
