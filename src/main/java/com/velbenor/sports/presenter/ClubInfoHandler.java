/*
 * Handles the club details reply for ClubDynamicListPresenter.loadClub, keeping loadingClub true
 * from onStart to onFinish so repeated loadClub calls are ignored in the meantime. A successful
 * reply's club is stored in the presenter's clubModel, where openPostDynamic and updateClubInfo
 * later read it, and the join state is shown. An unparsed or unsuccessful reply shows the network
 * error string.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.ClubDetialInfo;
import com.velbenor.sports.model.bean.ClubShowInfo;

import org.apache.http.Header;

class ClubInfoHandler extends TextHttpResponseHandler {
    final ClubDynamicListPresenter presenter;

    ClubInfoHandler(ClubDynamicListPresenter clubDynamicListPresenter) {
        presenter = clubDynamicListPresenter;
    }

    @Override
    public void onStart() {
        presenter.loadingClub = true;
    }

    @Override
    public void onFinish() {
        presenter.loadingClub = false;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        ApiRequestClient2<ClubDetialInfo> requestClient = new ApiRequestClient2<ClubDetialInfo>();
        ClubDetialInfo response = requestClient.parseJson(responseString, ClubDetialInfo.class);
        if (response != null && presenter.clubModel.isSucceed(response)) {
            ClubShowInfo.Club club = response.getResultMap().getPage();
            presenter.clubModel.setClub(club);
            // The join state is drawn from the club just stored, read back through getClub.
            presenter.view2.showJoinState(presenter.clubModel.getClub());
        } else {
            presenter.view2.showMsg(presenter.view2.getStringFromResoure(R.string.network_err));
        }
    }
}
