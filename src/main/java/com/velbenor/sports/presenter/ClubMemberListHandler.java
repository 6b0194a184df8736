/*
 * Handles the reply to ClubMemberListPresenter.onLoadDetail, keeping loadingList true from onStart
 * to onFinish so further loads are skipped. A successful reply's page of members is given to
 * memberModel, the presenter's login-named hooks are called according to isLoggedIn and the page
 * size, and clearMembers is then called on the view.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.ApplyClubMemberInfo;
import com.velbenor.sports.model.bean.ClubMemberInfo;

import java.util.List;

import org.apache.http.Header;

class ClubMemberListHandler extends TextHttpResponseHandler {
    final ClubMemberListPresenter presenter;

    ClubMemberListHandler(ClubMemberListPresenter clubMemberListPresenter) {
        presenter = clubMemberListPresenter;
    }

    @Override
    public void onStart() {
        presenter.loadingList = true;
        presenter.requireLogin();
    }

    @Override
    public void onFinish() {
        presenter.view3.hideLoadding();
        presenter.loadingList = false;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // A failed request shows the network error only when checkLogin returns false.
        if(!presenter.checkLogin())
            presenter.view3.showNetErr(null);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        ApiRequestClient2<ApplyClubMemberInfo> requestClient = new ApiRequestClient2<ApplyClubMemberInfo>();
        ApplyClubMemberInfo response = requestClient.parseJson(responseString, ApplyClubMemberInfo.class);
        if (response != null && presenter.memberModel.isSucceed(response)) {
            // The result map is cast to ApplyClubMember, so the reply must parse into that
            // subtype.
            List<ClubMemberInfo.ClubMember> result = ((ApplyClubMemberInfo.ApplyClubMember)response.getResultMap()).getPage();
            if (result != null) {
                // With isLoggedIn true, the page goes to setClubMembers and onLoginFailure
                // follows; otherwise it goes to addClubMembers, and an empty page calls
                // onLoginSuccess while a non-empty one calls onLoginFailure.
                if (presenter.isLoggedIn()){
                    presenter.memberModel.setClubMembers(result);
                    presenter.onLoginFailure();
                } else {
                    presenter.memberModel.addClubMembers(result);
                    if (result.size() != 0)
                        presenter.onLoginFailure();
                    else
                        presenter.onLoginSuccess();
                }
                presenter.view3.clearMembers();
                presenter.onLogout();
            } else {
                // A successful reply with no page still shows its error text.
                presenter.view3.showNetErr(response.getErrorMsg());
            }
        } else {
            presenter.view3.showNetErr(response != null ? response.getErrorMsg() : null);
        }
    }
}
