/*
 * Handles the server reply for a club's activity list on behalf of ClubActivityPresenter. onStart
 * raises the presenter's loading flag and onFinish clears it, so
 * ClubActivityPresenter.onLoadDetail skips new requests in between. A good reply either replaces
 * or appends the model's activities, depending on isLoggedIn, and then the view is told to redraw.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.bean.ClubActivityInfo;

import java.util.List;

import org.apache.http.Header;

class ActivityListHandler extends TextHttpResponseHandler {

    final ClubActivityPresenter owner;

    ActivityListHandler(ClubActivityPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        owner.loading = true;
        owner.requireLogin();
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // The network error is shown only when checkLogin returns false.
        if (!owner.checkLogin())
            owner.activity.showNetErr(null);
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        ClubActivityInfo result = new ApiRequestClient2<ClubActivityInfo>().parseJson(s, ClubActivityInfo.class);
        if (result == null || !owner.activityModel.isSucceed(result)) {
            // A reply that cannot be parsed shows the error with a null message. A parsed reply
            // that failed shows the server's own error text.
            owner.activity.showNetErr(result == null ? null : result.getErrorMsg());
        } else {
            List<ActivityRecommendInfo.ActivityInfo> activlst = result.getResultMap().getPage().getResult();
            // When isLoggedIn is true the page replaces the list. Otherwise it is appended, and
            // whether the page was empty decides which presenter callback runs next.
            if (owner.isLoggedIn()) {
                owner.activityModel.setActivities(activlst);

                owner.onLoginFailure();
            } else {
                owner.activityModel.addActivities(activlst);
                if (activlst.size() != 0) {
                    owner.onLoginFailure();
                } else {
                    owner.onLoginSuccess();
                }
            }
            owner.activity.notifyActivitiesChanged();
            owner.onLogout();
        }
    }

    @Override
    public void onFinish() {
        owner.activity.hideLoadding();
        owner.loading = false;
    }
}
