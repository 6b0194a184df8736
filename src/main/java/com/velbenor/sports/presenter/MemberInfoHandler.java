/*
 * Handles the reply to MemberPresenter.loadMember, keeping loadingMember true from onStart to
 * onFinish so further loads are skipped, and hiding the view's loading state on finish. Only
 * failures are reported: a request error is logged with its body, status code and exception
 * message, and both it and a rejected reply show the network error string.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.bean.ClubMemberInfo;

import org.apache.http.Header;

class MemberInfoHandler extends TextHttpResponseHandler {
    final MemberPresenter presenter;

    MemberInfoHandler(MemberPresenter memberPresenter) {
        presenter = memberPresenter;
    }

    @Override
    public void onStart() {
        presenter.loadingMember = true;
    }

    @Override
    public void onFinish() {
        presenter.view.hideLoadding();
        presenter.loadingMember = false;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        AppLog.error(responseString+statusCode+throwable.getMessage());
        presenter.view.showMsg(presenter.view.getStringFromResoure(R.string.network_err));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {

        ApiRequestClient2<ClubMemberInfo> requestClient = new ApiRequestClient2<ClubMemberInfo>();
        ClubMemberInfo response = requestClient.parseJson(responseString,ClubMemberInfo.class);

        // A null parse and a reply that isSucceed rejects are treated alike.
        if (response == null || !presenter.memberModel.isSucceed(response)) {
            presenter.view.showMsg(presenter.view.getStringFromResoure(R.string.network_err));
        }
    }
}
