/*
 * Loads the leg ranking of a hug-thigh activity and splits it: the first entry goes to
 * showRankInfo on its own, and the rest fill the ranks list that init bound to the fragment.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.ThighRank;
import com.velbenor.sports.model.info.ResThighRankList;
import com.velbenor.sports.views.fragments.HugThighEndFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 抱大腿结束：大腿榜，第一名单独显示
 */
public class RankPresenter {

    private HugThighEndFragment fragment;
    private List<ThighRank> ranks = new ArrayList<ThighRank>();

    public RankPresenter(HugThighEndFragment fragment) {
        this.fragment = fragment;
    }

    public void init() {
        // Binds the list object once; loadRank later refills this same object.
        fragment.showRankList(ranks);
    }

    public void loadRank(long activityId) {
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.thighRankApi, params,
                new ViewResponseHandler<ResThighRankList>(fragment, ResThighRankList.class) {
                    @Override
                    void onResult(ResThighRankList result) {
                        List<ThighRank> all = result.getResultMap() == null ? null : result.getResultMap().getRanks();
                        // An empty or missing ranking leaves the list shown before in place.
                        if (all == null || all.isEmpty()) {
                            return;
                        }
                        ranks.clear();
                        // For example, 5 entries put entries 2 to 5 into ranks and pass entry 1
                        // with a count of 4.
                        ranks.addAll(all.subList(1, all.size()));
                        fragment.showRankInfo(all.get(0), ranks.size());
                    }
                });
    }
}
