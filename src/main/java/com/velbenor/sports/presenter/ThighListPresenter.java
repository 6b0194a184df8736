/*
 * Shows the day's thigh list to a user who is not a thigh and lets them ask to become one. init
 * gives the view the single thighs list, and loadThighs clears and refills it in place before
 * reporting the count and hug state. requestApplyThigh asks the server whether a slot is free and
 * routes the user to applying or to the snatched message.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.Thigh;
import com.velbenor.sports.model.info.ResCanHugThigh;
import com.velbenor.sports.model.info.ResThighList;
import com.velbenor.sports.views.fragments.HugThighDoingNotThighFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 抱大腿进行中（我不是大腿）：今天的大腿列表，申请当大腿
 */
public class ThighListPresenter {

    private HugThighDoingNotThighFragment fragment;
    /**
     * Handed to the view in init and afterwards only cleared and refilled, never replaced, so the
     * view keeps seeing current data.
     */
    private List<Thigh> thighs = new ArrayList<Thigh>();

    public ThighListPresenter(HugThighDoingNotThighFragment fragment) {
        this.fragment = fragment;
    }

    public void init() {
        fragment.showThighList(thighs);
    }

    public void loadThighs(long activityId) {
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.thighListApi, params,
                new ViewResponseHandler<ResThighList>(fragment, ResThighList.class) {
                    @Override
                    void onResult(ResThighList result) {
                        thighs.clear();
                        // The list is already empty here, so a response without resultMap leaves
                        // no old thighs behind, though showThighState is not called.
                        if (result.getResultMap() == null) {
                            return;
                        }
                        if (result.getResultMap().getThighs() != null) {
                            thighs.addAll(result.getResultMap().getThighs());
                        }
                        fragment.showThighState(thighs.size(), result.getResultMap().isHugThigh());
                    }
                });
    }

    /** 想当大腿：还有名额时去申请，否则提示名额已抢光 */
    public void requestApplyThigh(long activityId) {
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.canApplyThighApi, params,
                new ViewResponseHandler<ResCanHugThigh>(fragment, ResCanHugThigh.class) {
                    @Override
                    void onResult(ResCanHugThigh result) {
                        // A missing resultMap counts as no free slot, so the user gets the
                        // snatched message rather than the apply screen.
                        if (result.getResultMap() != null && result.getResultMap().isCanApply()) {
                            fragment.gotoApplyThigh();
                        } else {
                            fragment.onThighSnatched();
                        }
                    }
                });
    }
}
