/*
 * Handles the nearby-member search started by AddFriendPresenter.onLoadData. The response is
 * parsed into NearByMemberResponseInfo; an accepted one either replaces or extends the member list
 * in ActivitySearchModel, depending on isLoggedIn(), and the activity's adapter is refreshed. The
 * presenter's loading flag is held from onStart to onFinish so only one search runs at a time.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.NearByMemberResponseInfo;

import java.util.List;

import org.apache.http.Header;

class NearByMemberHandler extends TextHttpResponseHandler {
    final AddFriendPresenter presenter;

    NearByMemberHandler(AddFriendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.loading = true;
        presenter.requireLogin();
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // checkLogin() returning true suppresses the network error.
        boolean success = presenter.checkLogin();
        if (!success) {
            presenter.activity.showNetErr(null);
        }
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        ApiRequestClient2<NearByMemberResponseInfo> client = new ApiRequestClient2<>();
        NearByMemberResponseInfo responseInfo = client.parseJson(s,NearByMemberResponseInfo.class);
        if (responseInfo != null && presenter.searchModel.isResponseOk(responseInfo)) {
            List<MemberInfo> members = responseInfo.getResultMap().getPage().getResult();
            if (presenter.isLoggedIn()) {
                presenter.searchModel.setMembers(members);
                presenter.onLoginFailure();
            }else {
                presenter.searchModel.addMembers(members);
                // An empty batch after appending calls onLoginSuccess(); any members call
                // onLoginFailure().
                if(members.size() != 0){
                    presenter.onLoginFailure();
                }else {
                    presenter.onLoginSuccess();
                }
            }
            presenter.activity.refreshAdapter();
            presenter.onLogout();
        } else {
            // Prefers the server's error message and falls back to the network error string when
            // the body can't be parsed or carries no message.
            presenter.activity.showMsg(responseInfo != null && responseInfo.getErrorMsg() != null ? responseInfo.getErrorMsg() : presenter.activity.getStringFromResoure(R.string.network_err));
        }
    }

    @Override
    public void onFinish() {
        presenter.loading = false;
        presenter.activity.hideLoadding();
    }
}
