/*
 * Loads a club's detail for ClubDetailPresenter. It stores the club in clubModel, updates the
 * apply button and shows the club. A failed request, an unparsable reply or a failed reply all
 * show the same network error message.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.bean.ClubDetialInfo;
import com.velbenor.sports.model.bean.ClubShowInfo;

import org.apache.http.Header;

class ClubDetailHandler extends TextHttpResponseHandler {

    final ClubDetailPresenter presenter;

    ClubDetailHandler(ClubDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.view.showLoadding(presenter.view.getStringFromResoure(R.string.loadding));
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // The log line joins the body, the status code and the exception message with no
        // separators.
        AppLog.error(s + i + throwable.getMessage());
        presenter.view.showMsg(presenter.view.getStringFromResoure(R.string.network_err));
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        ClubDetialInfo responseInfo = new ApiRequestClient2<ClubDetialInfo>().parseJson(s, ClubDetialInfo.class);
        if (responseInfo != null && presenter.clubModel.isSucceed(responseInfo)) {
            // The page field of the reply is cast to ClubShowInfo.Club.
            presenter.clubModel.setClub(((ClubShowInfo.Club)responseInfo.getResultMap().getPage()));
            // This must run after setClub, because updateApplyButton returns early while the
            // stored club is null.
            presenter.updateApplyButton();
            presenter.view.showClub(presenter.clubModel.getClub());
        } else {
            presenter.view.showMsg(presenter.view.getStringFromResoure(R.string.network_err));
        }
    }

    @Override
    public void onFinish() {
        presenter.view.hideLoadding();
    }
}
