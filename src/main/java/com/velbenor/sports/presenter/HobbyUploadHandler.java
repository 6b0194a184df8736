/*
 * Handles the image upload for saving a hobby. It holds the name, description, category and hobby
 * entity until the upload replies, then passes them to owner.onHobbyReady with the first uploaded
 * path. owner.submitting is true from onStart until onFinish.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.model.bean.UploadResponseInfo;

import java.util.List;

import org.apache.http.Header;

class HobbyUploadHandler extends TextHttpResponseHandler {

    final BasePostPresenter owner;

    final String name;

    final String description;

    final String category;

    final HobbyEntity hobby;

    HobbyUploadHandler(BasePostPresenter owner, String name, String description, String category, HobbyEntity hobby) {
        this.owner = owner;
        this.name = name;
        this.description = description;
        this.category = category;
        this.hobby = hobby;
    }

    @Override
    public void onStart() {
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
        // A reply that cannot be parsed shows a network error and stops here.
        if (responseInfo == null) {
            owner.activity.showNetErr(null);
            return;
        }
        // Only the literal state "success" counts as success. Any other state shows the server's
        // message.
        if ("success".equals(responseInfo.getState())) {
            List<String> pathList = responseInfo.getResults().getPath();
            // Only the first path is used. An empty path list ends the call with no callback and
            // no message.
            if (pathList.size() > 0) {
                owner.onHobbyReady(name, description, category, pathList.get(0), hobby);
            }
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
