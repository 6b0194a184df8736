/*
 * Receives a club list through ResultListener and, when the list is non-null, runs a
 * ClubListRefreshTask through the fragment's runOnUiThread; a null list is dropped.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.model.callback.CompleteListener;
import com.velbenor.sports.model.callback.ResultListener;

import java.util.List;

class ClubListCallback implements ResultListener<List<ClubShowInfo.Club>> {
    final ClubListPresenter presenter;
    final CompleteListener filter;

    ClubListCallback(ClubListPresenter clubListPresenter, CompleteListener filter) {
        this.presenter = clubListPresenter;
        this.filter = filter;
    }

    @Override
    public void onResult(String msg, final List<ClubShowInfo.Club> models) {
        if (models != null) {
            // The task receives this callback, which gives it access to the presenter and the
            // stored filter.
            this.presenter.view4.runOnUiThread(new ClubListRefreshTask(this,
                    models));
        }
    }
}
