/*
 * Sends a join-club request for ClubDetailPresenter. It shows a loading message while the request
 * runs and reports the outcome as a short text message.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.MyClubMemberInfo;

import org.apache.http.Header;

class ApplyClubHandler extends TextHttpResponseHandler {

    final ClubDetailPresenter presenter;

    ApplyClubHandler(ClubDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.view.showLoadding(presenter.view.getStringFromResoure(R.string.text_adding_club));
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        MyClubMemberInfo response = new ApiRequestClient2<MyClubMemberInfo>().parseJson(s, MyClubMemberInfo.class);
        // The outcome depends only on clubModel.isSucceed for the parsed reply. Either branch
        // shows a message, and onFinish then hides the loading indicator.
        if (presenter.clubModel.isSucceed(response)) {
            presenter.view.showMsg(presenter.view.getStringFromResoure(R.string.text_applyed));
        } else {
            presenter.view.showMsg(presenter.view.getStringFromResoure(R.string.text_apply_fail));
        }
    }

    @Override
    public void onFinish() {
        presenter.view.hideLoadding();
    }
}
