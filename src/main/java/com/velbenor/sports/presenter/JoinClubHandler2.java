/*
 * Handles the reply to a join request sent by ClubDynamicListPresenter.applyToClub. It shows a
 * joining message while the request runs and calls finishLoading when it ends. Success is judged
 * with the dynamics model's isSucceed, and the outcome reaches the user only as an applied or
 * apply-failed message.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.MyClubMemberInfo;

import org.apache.http.Header;

class JoinClubHandler2 extends TextHttpResponseHandler {
    final ClubDynamicListPresenter presenter;

    JoinClubHandler2(ClubDynamicListPresenter clubDynamicListPresenter) {
        presenter = clubDynamicListPresenter;
    }

    @Override
    public void onStart() {
        presenter.view2.showLoadding(presenter.view2.getStringFromResoure(
                R.string.text_adding_club));
    }

    @Override
    public void onFinish() {
        presenter.view2.finishLoading();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        ApiRequestClient2<MyClubMemberInfo> requestClient = new ApiRequestClient2<MyClubMemberInfo>();
        MyClubMemberInfo response = requestClient.parseJson(
                responseString, MyClubMemberInfo.class);
        // Any reply that isSucceed rejects shows the apply-failed string rather than the server's
        // error text.
        if (presenter.dynamicModel.isSucceed(response)) {
            presenter.view2.showMsg(presenter.view2.getStringFromResoure(
                    R.string.text_applyed));
        } else {
            presenter.view2.showMsg(presenter.view2.getStringFromResoure(
                    R.string.text_apply_fail));
        }
    }
}
