/*
 * Handles the response that loads recommended club dynamics for SportCircleClubPresenter. onStart
 * sets loadingDynamics, which makes onLoadData ignore repeat calls, and onFinish clears it and
 * hides the loading view. A successful result goes to setDynamics when isLoggedIn() is true and to
 * addDynamics otherwise. The fragment's my-clubs list is then refreshed.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.RecommendClubDynamicInfo;

import java.util.List;

import org.apache.http.Header;

class ClubDynamicResponseHandler extends TextHttpResponseHandler {

    final SportCircleClubPresenter presenter;

    ClubDynamicResponseHandler(SportCircleClubPresenter presenter){
        super();
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.loadingDynamics = true;
        presenter.requireLogin();
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        if(!presenter.checkLogin()){
            presenter.fragment.showNetErr(null);
        }
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        ApiRequestClient2<RecommendClubDynamicInfo> client = new ApiRequestClient2<>();
        RecommendClubDynamicInfo result = client.parseJson(s, RecommendClubDynamicInfo.class);
        // A null result skips both branches and shows nothing; a parsed result that isSucceed
        // rejects shows its error message.
        if(result != null && presenter.dynamicModel.isSucceed(result)) {
            List<RecommendClubDynamicInfo.ClubDynamicInfo> sportHistories =
                    result.getResultMap().getPage().getResult();
            if(presenter.isLoggedIn()){
                presenter.dynamicModel.setDynamics(sportHistories, true);
                presenter.onLoginFailure();
            }else{
                presenter.dynamicModel.addDynamics(sportHistories);
                // sportHistories is read without a null check, so the page result must be a list
                // here.
                if(sportHistories.size()!=0)
                    presenter.onLoginFailure();
                else
                    presenter.onLoginSuccess();
            }
            //刷新列表数据
            presenter.fragment.refreshMyClubs();
            presenter.onLogout();
        }else if(result != null){
            presenter.fragment.showNetErr(result.getErrorMsg());
        }
    }

    @Override
    public void onFinish() {
        presenter.fragment.hideLoadding();
        // Cleared last, after the loading view is hidden, so a new onLoadData call is accepted
        // only once this request has fully ended.
        presenter.loadingDynamics = false;
    }

}
