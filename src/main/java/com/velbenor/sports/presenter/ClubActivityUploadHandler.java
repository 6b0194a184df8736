/*
 * Handles the image upload step of posting a club activity. It keeps the activity id, title and
 * content until the upload replies. When the upload state is "success", they are passed with the
 * returned image paths to owner.onEventImagesReady. owner.submitting is true from onStart until
 * onFinish.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.UploadResponseInfo;

import java.util.List;

import org.apache.http.Header;

class ClubActivityUploadHandler extends TextHttpResponseHandler {

    final BasePostPresenter owner;

    final long activityId;

    final String title;

    final String content;

    ClubActivityUploadHandler(BasePostPresenter owner, long activityId, String title, String content) {
        this.owner = owner;
        this.activityId = activityId;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onStart() {
        // Cleared in onFinish, which runs after either success or failure.
        owner.submitting = true;
        owner.activity.showLoadding(owner.activity.getStringFromResoure(R.string.text_loadding));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        owner.activity.showNetErr(null);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        UploadResponseInfo responseInfo = new ApiRequestClient2<UploadResponseInfo>().parseJson(responseString, UploadResponseInfo.class);
        if (responseInfo == null) {
            owner.activity.showNetErr(null);
            return;
        }
        // Putting the constant first means a null state falls to the else branch and shows the
        // server message.
        if ("success".equals(responseInfo.getState())) {
            List<String> images = responseInfo.getResults().getPath();
            owner.onEventImagesReady(activityId, title, content, images);
        } else {
            owner.activity.showMsg(responseInfo.getMessage());
        }
    }

    @Override
    public void onFinish() {
        owner.submitting = false;
        owner.activity.hideLoadding();
    }
}
