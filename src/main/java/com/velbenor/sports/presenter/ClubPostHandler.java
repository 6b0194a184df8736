/*
 * Handles the reply to a club dynamic post from ClubPostPresenter. It sets the presenter's paused
 * flag from onStart to onFinish, so submitPost ignores further calls in the meantime, and shows a
 * loading dialog over the same span. An accepted reply notifies the ClubDynamicPostActivity and
 * closes it.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.ResultMap;
import com.velbenor.sports.views.activitys.ClubDynamicPostActivity;

import org.apache.http.Header;

class ClubPostHandler extends TextHttpResponseHandler {
    final ClubPostPresenter presenter;

    ClubPostHandler(ClubPostPresenter clubPostPresenter) {
        presenter = clubPostPresenter;
    }

    @Override
    public void onStart() {
        presenter.paused = true;
        presenter.activity.showLoadding(presenter.activity.getStringFromResoure(R.string.text_loadding));
    }

    @Override
    public void onFinish() {
        presenter.paused = false;
        presenter.activity.hideLoadding();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        presenter.activity.showNetErr(null);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        ApiRequestClient2<ResultMap> requestClient = new ApiRequestClient2<ResultMap>();
        ResultMap response = requestClient.parseJson(responseString,ResultMap.class);

        if (presenter.postModel.checkResponse(response)) {
            presenter.activity.showMsg(presenter.activity.getStringFromResoure(
                    R.string.text_add_succeed));
            ((ClubDynamicPostActivity) presenter.activity).onPostSucceed();
            presenter.activity.finish();
        } else if (response == null) {
            presenter.activity.showNetErr(null);
        } else {
            presenter.activity.showMsg(response.getErrorMsg());
        }
    }
}
