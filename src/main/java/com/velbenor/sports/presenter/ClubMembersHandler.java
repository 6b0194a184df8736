/*
 * Shows the members returned for a club on ClubDetailPresenter's view. It acts only on a reply
 * that clubModel.isSucceed accepts; its start, failure and finish callbacks do nothing.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.ClubMemberInfo;

import java.util.List;

import org.apache.http.Header;

class ClubMembersHandler extends TextHttpResponseHandler {

    final ClubDetailPresenter presenter;

    ClubMembersHandler(ClubDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        ClubMemberInfo memberInfo = new ApiRequestClient2<ClubMemberInfo>().parseJson(s, ClubMemberInfo.class);
        if (presenter.clubModel.isSucceed(memberInfo)) {
            // The page object is cast to a raw List before it is passed to the view.
            presenter.view.showMembers((List) memberInfo.getResultMap().getPage());
        }
    }

    @Override
    public void onFinish() {

    }
}
