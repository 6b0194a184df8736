/*
 * Receives the text reply to a club dynamics request started by ClubDynamicListPresenter and
 * writes into that presenter's fields. It holds loadingDynamic true from onStart to onFinish,
 * which is what makes onLoadDetail skip overlapping requests. A parsed, successful reply is handed
 * to the shared dynamic model and the fragment's adapter is refreshed; anything else reaches the
 * fragment as a network error.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.RecommendClubDynamicInfo;

import java.util.List;

import org.apache.http.Header;

class ClubDynamicHandler extends TextHttpResponseHandler {

    final ClubDynamicListPresenter presenter;

    ClubDynamicHandler(ClubDynamicListPresenter clubDynamicListPresenter) {
        presenter = clubDynamicListPresenter;
    }

    @Override
    public void onStart() {
        presenter.loadingDynamic = true;
        presenter.requireLogin();
    }

    @Override
    public void onFinish() {
        presenter.view2.hideLoadding();
        presenter.loadingDynamic = false;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The network error is shown only when checkLogin returns false.
        if(!presenter.checkLogin())
            presenter.view2.showNetErr(null);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        ApiRequestClient2<RecommendClubDynamicInfo> requestClient = new ApiRequestClient2<RecommendClubDynamicInfo>();
        RecommendClubDynamicInfo response = requestClient.parseJson(responseString, RecommendClubDynamicInfo.class);

        if (response != null && presenter.dynamicModel.isSucceed(response)) {
            List<RecommendClubDynamicInfo.ClubDynamicInfo> dynamics = response.getResultMap().getPage().getResult();
            // When isLoggedIn is true the page goes to setDynamics with true; otherwise it goes to
            // addDynamics, and an empty page calls onLoginSuccess while a non-empty one calls
            // onLoginFailure.
            if (presenter.isLoggedIn()){
                presenter.dynamicModel.setDynamics(dynamics,true);
                presenter.onLoginFailure();
            } else {
                presenter.dynamicModel.addDynamics(dynamics);
                if (dynamics.size() != 0)
                    presenter.onLoginFailure();
                else
                    presenter.onLoginSuccess();
            }

            presenter.view2.refreshAdapter();
            presenter.onLogout();
        } else {
            presenter.view2.showNetErr(response != null ? response.getErrorMsg() : null);
        }
    }
}
