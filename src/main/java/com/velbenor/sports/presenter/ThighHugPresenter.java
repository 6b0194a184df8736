/*
 * Loads the users who have hugged the given thigh and the money earned from them. init hands the
 * view the single hugUsers list, and each load clears and refills that same list object. The
 * view's reference therefore shows the latest data, while the count and money go to showHugInfo.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.HugThighWithUser;
import com.velbenor.sports.model.info.ResHugMyThigh;
import com.velbenor.sports.views.fragments.HugThighDoingIsThighFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我是大腿：抱我大腿的人和我的收入
 */
public class ThighHugPresenter {

    private HugThighDoingIsThighFragment fragment;
    private List<HugThighWithUser> hugUsers = new ArrayList<HugThighWithUser>();

    public ThighHugPresenter(HugThighDoingIsThighFragment fragment) {
        this.fragment = fragment;
    }

    public void init() {
        fragment.showRankList(hugUsers);
    }

    public void loadHugUsers(long thighId) {
        RequestParams params = new RequestParams();
        params.put("thighId", Long.toString(thighId));
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.thighHugUsersApi, params,
                new ViewResponseHandler<ResHugMyThigh>(fragment, ResHugMyThigh.class, false) {
                    @Override
                    void onResult(ResHugMyThigh result) {
                        // Cleared before the null check, so a response without resultMap leaves
                        // the list empty and skips showHugInfo.
                        hugUsers.clear();
                        if (result.getResultMap() == null) {
                            return;
                        }
                        if (result.getResultMap().getHugThighs() != null) {
                            hugUsers.addAll(result.getResultMap().getHugThighs());
                        }
                        fragment.showHugInfo(hugUsers.size(), result.getResultMap().getHugThighMoney());
                    }
                });
    }
}
