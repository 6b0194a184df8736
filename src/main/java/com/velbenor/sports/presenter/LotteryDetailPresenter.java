/*
 * Backs the gold-bean lottery screen. It loads the current and previous draws, loads the betting
 * options and the user's bean balance, and places bets. Bet options are kept in one list that the
 * screen also holds, so refilling that list changes what the screen shows. loadBetInfo must
 * succeed before loadBetOptions has anything to show.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.BetLotteryBean;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.model.info.BetLotteryInfo;
import com.velbenor.sports.model.info.LotteryMessageInfo;
import com.velbenor.sports.views.activitys.LotteryDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 金豆彩票：本期与上期、投注选项和我的金豆，用金豆投注
 */
public class LotteryDetailPresenter {

    private LotteryDetailActivity activity;
    /**
     * This same list object is handed to the screen by loadBetOptions, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<BetLotteryBean.BetLottery> bets = new ArrayList<BetLotteryBean.BetLottery>();

    public LotteryDetailPresenter(LotteryDetailActivity activity) {
        this.activity = activity;
    }

    /** 刷新金豆余额 */
    public void init() {
        // The reply is ignored here. Whatever refreshing UserLoader does happens on its own, and
        // this listener does nothing with the User.
        UserLoader.load(activity, false, new ResultListener<User>() {
            @Override
            public void onResult(String errMsg, User user) {
            }
        });
    }

    /** 本期和上期彩票 */
    public void refresh() {
        ApiRequestClient.getWithToken(activity, ApiUrls.lotteryDetailApi, new RequestParams(),
                new ViewResponseHandler<LotteryMessageInfo>(activity, LotteryMessageInfo.class) {
                    @Override
                    void onResult(LotteryMessageInfo result) {
                        activity.showLottery(result.getResultMap());
                    }
                });
    }

    /** 投注框的选项列表 */
    public void loadBetOptions() {
        // The list is empty until a loadBetInfo call has succeeded with at least one option.
        activity.showBetList(bets);
    }

    /** 本期的投注选项和我的金豆 */
    public void loadBetInfo(long lotteryId) {
        RequestParams params = new RequestParams();
        params.put("lotteryId", Long.toString(lotteryId));
        ApiRequestClient.getWithToken(activity, ApiUrls.lotteryBetInfoApi, params,
                new ViewResponseHandler<BetLotteryInfo>(activity, BetLotteryInfo.class) {
                    @Override
                    void onResult(BetLotteryInfo result) {
                        BetLotteryBean bean = result.getResultMap();
                        // An empty or missing option list returns early, so the options from the
                        // last good reply stay in place and showBetInfo is not called.
                        if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
                            return;
                        }
                        // The list is cleared before adding so that repeated loads replace the
                        // options instead of adding them twice.
                        bets.clear();
                        bets.addAll(bean.getList());
                        activity.showBetInfo(bean);
                    }
                });
    }

    /**
     * Posts the chosen lottery and option ids. The screen is told only when the call succeeds.
     * Failures go to the handler's own error path.
     */
    public void bet(long lotteryId, long betId) {
        RequestParams params = new RequestParams();
        params.put("lotteryId", Long.toString(lotteryId));
        params.put("betId", Long.toString(betId));
        ApiRequestClient.postWithToken(activity, ApiUrls.lotteryBetApi, params,
                new ViewResponseHandler<BaseInfo>(activity, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        activity.onBetSuccess();
                    }
                });
    }
}
