/*
 * Loads the wallet fragment's user data through UserLoader, with or without a loading indicator.
 * It also loads the seven-day rate series for the fragment's chart.
 */
package com.velbenor.sports.presenter;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.SeventDayRate;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.model.info.BaseSignleInfo;
import com.velbenor.sports.views.fragments.SMoneyCenterFragmentFirst;

/**
 * 钱包首页：用户资产与提现中的金额，近七天的运动利率
 */
public class MoneyCenterPresenter {

    /**
     * A concrete subclass, so the handler has a Class object to parse the generic reply into.
     */
    static class RateInfo extends BaseSignleInfo<SeventDayRate> {
    }

    private Context context;
    private SMoneyCenterFragmentFirst fragment;

    public MoneyCenterPresenter(Context context, SMoneyCenterFragmentFirst fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public void loadUser() {
        load(true);
    }

    /** 充值、提现后静默刷新 */
    public void refreshUser() {
        load(false);
    }

    /**
     * showLoading is passed straight to UserLoader. loadUser passes true and refreshUser passes
     * false.
     */
    private void load(boolean showLoading) {
        UserLoader.load(fragment, showLoading, new ResultListener<User>() {
            @Override
            public void onResult(String errMsg, User user) {
                // The user is passed on whatever errMsg holds.
                fragment.updateUser(user);
            }
        });
    }

    public void loadRates() {
        // The request uses the constructor's context, while the handler is tied to the fragment.
        ApiRequestClient.getWithToken(context, ApiUrls.sevenDayRateApi, new RequestParams(),
                new ViewResponseHandler<RateInfo>(fragment, RateInfo.class, false) {
                    @Override
                    void onResult(RateInfo result) {
                        // The chart is updated only when both the result map and its page are
                        // present.
                        if (result.getResultMap() != null && result.getResultMap().getPage() != null) {
                            fragment.updateChart(result.getResultMap().getPage().getResult());
                        }
                    }
                });
    }
}
