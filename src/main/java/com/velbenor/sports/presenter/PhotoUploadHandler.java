/*
 * Handles a plain image upload and passes the returned paths to owner.onImagesReady. Loading,
 * error and message calls go to the view given to the constructor rather than owner.activity.
 * owner.submitting stays true from onStart until onFinish.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.UploadResponseInfo;
import com.velbenor.sports.views.BaseView;

import java.util.List;

import org.apache.http.Header;

class PhotoUploadHandler extends TextHttpResponseHandler {

    final BasePostPresenter owner;

    final BaseView view;

    PhotoUploadHandler(BasePostPresenter owner, BaseView view) {
        this.owner = owner;
        // This view receives every loading, error and message call from this handler.
        this.view = view;
    }

    @Override
    public void onStart() {
        owner.submitting = true;
        view.showLoadding(view.getStringFromResoure(R.string.text_loadding));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        view.showNetErr(null);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        UploadResponseInfo responseInfo = new ApiRequestClient2<UploadResponseInfo>().parseJson(responseString, UploadResponseInfo.class);
        if (responseInfo == null) {
            view.showNetErr(null);
            return;
        }
        // Any state other than "success" shows the server message, and onImagesReady is not
        // called.
        if ("success".equals(responseInfo.getState())) {
            List<String> images = responseInfo.getResults().getPath();
            owner.onImagesReady(images);
        } else {
            view.showMsg(responseInfo.getMessage());
        }
    }

    @Override
    public void onFinish() {
        owner.submitting = false;
        view.hideLoadding();
    }
}
