/*
 * Loads the winners of the current round of a finished snatch activity and shows them; nothing is
 * shown when the result map or the winner list is missing.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.info.ResSnatchWinResultInfo;
import com.velbenor.sports.views.fragments.SnatchEndFragment;

/**
 * 一元夺宝已开奖：本期中奖者
 */
public class SnatchWinPresenter {

    private SnatchEndFragment fragment;

    public SnatchWinPresenter(SnatchEndFragment fragment) {
        this.fragment = fragment;
    }

    public void loadWinners(long activityId) {
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.snatchWinnersApi, params,
                new ViewResponseHandler<ResSnatchWinResultInfo>(fragment, ResSnatchWinResultInfo.class) {
                    @Override
                    void onResult(ResSnatchWinResultInfo result) {
                        // Both levels are checked because either can be missing; an empty winner
                        // list is still passed on.
                        if (result.getResultMap() != null && result.getResultMap().getWiners() != null) {
                            fragment.showWinners(result.getResultMap().getWiners());
                        }
                    }
                });
    }
}
