/*
 * Handles the response to an activity application request for ActivityDetailPresenter: the text
 * body is parsed into ActivityApplyInfo and, if the detail model accepts it, the page in its
 * result map is shown as the member list.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.ActivityApplyInfo;

import org.apache.http.Header;

class ActivityApplyHandler extends TextHttpResponseHandler {
    final ActivityDetailPresenter presenter;

    ActivityApplyHandler(ActivityDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        ApiRequestClient2<ActivityApplyInfo> client = new ApiRequestClient2<>();
        ActivityApplyInfo apply = client.parseJson(s,ActivityApplyInfo.class);
        // Nothing is shown when this check fails, and the start, failure and finish callbacks are
        // empty, so an error leaves the screen unchanged.
        if(presenter.detailModel.isSucceed(apply)){
            presenter.activity.showMembers(apply.getResultMap().getPage());
        }
    }

    @Override
    public void onFinish() {
    }
}
