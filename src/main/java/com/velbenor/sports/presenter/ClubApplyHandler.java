/*
 * Handles the reply to joining a club from the club list: on success it marks the club at the
 * stored list position as applied, saves it through ClubModel and clears the view's club list;
 * otherwise it shows a failure message. The loading dialog opens in onStart and closes in
 * onFinish.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.model.bean.MyClubMemberInfo;

import org.apache.http.Header;

class ClubApplyHandler extends TextHttpResponseHandler {

    final ClubListPresenter2 presenter;
    /**
     * Index into clubModel.getClubs() taken when the join was requested; the list must not be
     * reordered or replaced before the reply arrives, or a different club is marked.
     */
    final int position;

    ClubApplyHandler(ClubListPresenter2 presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onStart() {
        presenter.clubView.showLoadding(presenter.clubView.getStringFromResoure(R.string.text_adding_club));
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        ApiRequestClient2<MyClubMemberInfo> client = new ApiRequestClient2<>();
        MyClubMemberInfo info = client.parseJson(s, MyClubMemberInfo.class);
        if (presenter.clubModel.isSucceed(info)) {
            presenter.clubView.showMsg(presenter.clubView.getStringFromResoure(R.string.text_applyed));
            ClubShowInfo.Club club = presenter.clubModel.getClubs().get(position);
            club.setApply(1);
            presenter.clubModel.saveClub(club);
            presenter.clubView.clearClubs();
        } else {
            presenter.clubView.showMsg(presenter.clubView.getStringFromResoure(R.string.text_add_club_fail));
        }
    }

    @Override
    public void onFinish() {
        presenter.clubView.finishLoading();
    }
}
