/*
 * Handles the avatar upload for saving a user profile. It keeps the profile fields until the
 * upload replies, then passes them to owner.onEventReady with the first uploaded path.
 * owner.submitting is true from onStart until onFinish, and a loading indicator shows for the same
 * span.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.UploadResponseInfo;

import java.util.List;

import org.apache.http.Header;

class ProfileUploadHandler extends TextHttpResponseHandler {

    final BasePostPresenter owner;

    final long userId;

    final String avatarUrl;

    final String name;

    final String sex;

    final String birthday;

    final String height;

    final String weight;

    final String signature;

    /**
     * The parameter order is name then avatarUrl, while the fields are declared in the order
     * avatarUrl then name.
     */
    ProfileUploadHandler(BasePostPresenter owner, long userId, String name, String avatarUrl, String sex, String birthday, String height, String weight, String signature) {
        this.owner = owner;
        this.userId = userId;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.sex = sex;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.signature = signature;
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
        // A reply that cannot be parsed shows a network error, and onEventReady is not called.
        if (responseInfo == null) {
            owner.activity.showNetErr(null);
            return;
        }
        if ("success".equals(responseInfo.getState())) {
            List<String> pathList = responseInfo.getResults().getPath();
            // An empty path list ends the call silently, with no callback and no message.
            if (pathList.size() > 0) {
                // The uploaded path goes in fifth place, between sex and birthday. avatarUrl from
                // the form goes in third place.
                owner.onEventReady(userId, name, avatarUrl, sex, pathList.get(0), birthday, height, weight, signature);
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
