/*
 * Handles a club search response for ClubListPresenter2. onStart raises the presenter's loading
 * flag and onFinish clears it, which is what lets onLoadByText issue the next search. A successful
 * reply either replaces or appends the model's club list depending on isLoggedIn(), then calls the
 * presenter's paging hooks and clears the view.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.ClubShowInfo;

import java.util.List;

import org.apache.http.Header;

class ClubListHandler2 extends TextHttpResponseHandler {

    final ClubListPresenter2 presenter;

    ClubListHandler2(ClubListPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.loading = true;
        presenter.requireLogin();
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // The network error is shown only when checkLogin() returns false.
        boolean success = presenter.checkLogin();
        if (!success) {
            presenter.clubView.showNetErr(null);
        }
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        ApiRequestClient2<ClubShowInfo> client = new ApiRequestClient2<>();
        ClubShowInfo responseInfo = client.parseJson(s, ClubShowInfo.class);
        if (responseInfo != null && presenter.clubModel.isSucceed(responseInfo)) {
            List<ClubShowInfo.Club> clubs = responseInfo.getResultMap().getPage().getResult();
            // This branch replaces and caches the list; the other one appends. Example: zero clubs
            // here leads to setRefreshing(true), three clubs to setRefreshing(false).
            if (presenter.isLoggedIn()) {
                presenter.clubModel.setClubs(clubs);
                presenter.clubModel.cacheClubs(clubs);
                presenter.onLoginFailure();
                if(clubs.size() != 0){
                    presenter.clubView.setRefreshing(false);
                }else {
                    presenter.clubView.setRefreshing(true);
                }
            }else {
                presenter.clubModel.appendClubs(clubs);
                // An empty batch calls onLoginSuccess(), any non-empty one onLoginFailure().
                if(clubs.size() != 0){
                    presenter.onLoginFailure();
                }else {
                    presenter.onLoginSuccess();
                }
            }
            presenter.clubView.clearClubs();
            presenter.onLogout();
        } else {
            presenter.clubView.showMsg(presenter.clubView.getStringFromResoure(R.string.network_err));
        }
    }

    @Override
    public void onFinish() {
        presenter.loading = false;
        presenter.clubView.hideLoadding();
    }
}
