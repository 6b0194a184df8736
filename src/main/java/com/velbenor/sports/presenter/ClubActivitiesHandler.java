/*
 * Shows a club's most recent activity from the first entry of the returned page.
 * ClubDetailPresenter.loadRecentActivity sets the page size to 1 before this request is made.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.ClubActivityInfo;

import org.apache.http.Header;

class ClubActivitiesHandler extends TextHttpResponseHandler {

    final ClubDetailPresenter presenter;

    ClubActivitiesHandler(ClubDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        ClubActivityInfo activityInfo = new ApiRequestClient2<ClubActivityInfo>().parseJson(s, ClubActivityInfo.class);
        if (presenter.activityModel.isSucceed(activityInfo)) {
            // A total count of zero means no activity is shown, which keeps get(0) from running on
            // an empty result.
            if (activityInfo.getResultMap().getPage().getTotalCount() != 0) {
                presenter.view.showActivity(activityInfo.getResultMap().getPage().getResult().get(0));
            }
        }
    }
}
