/*
 * Runs the pay step of a one-yuan snatch that is in progress. loadPrideHistory shows the previous
 * round's winners, loadFees fills a fee list shared with the pay dialog, and createOrder places an
 * order for the chosen fee. A balance order is paid at once. Other pay types go back to the
 * fragment with the order id, and startPay then pays with the pay type that createOrder stored.
 * The Runnable given to OrderPayment forwards to the fragment's onPaySuccess.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.ResultMap;
import com.velbenor.sports.model.bean.SnatchPay;
import com.velbenor.sports.model.info.BaseSignleInfo;
import com.velbenor.sports.model.info.ResSnatchWinLastInfo;
import com.velbenor.sports.views.fragments.SnatchDoingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 一元夺宝进行中：上期中奖者，参与金额选项，下单并用余额（3）或支付宝/微信付款
 */
public class SnatchPayPresenter {

    /**
     * Typed wrapper, so the fee response is parsed into a SnatchPay.
     */
    static class SnatchPayInfo extends BaseSignleInfo<SnatchPay> {
    }

    /**
     * Pay type value for balance payment, compared with the createOrder argument.
     */
    private static final int BALANCE = 3;

    private SnatchDoingFragment fragment;
    private OrderPayment payment;
    /**
     * Refilled in place by loadFees, and this same instance is posted to the fragment, so it is
     * never replaced.
     */
    private List<SnatchPay.SnatchFee> fees = new ArrayList<SnatchPay.SnatchFee>();
    /**
     * Written by createOrder and read by startPay, so startPay has to follow the matching
     * createOrder.
     */
    private int payType;

    public SnatchPayPresenter(SnatchDoingFragment fragment) {
        this.fragment = fragment;
        this.payment = new OrderPayment(fragment, new Runnable() {
            @Override
            public void run() {
                SnatchPayPresenter.this.fragment.onPaySuccess();
            }
        });
    }

    /** 上期夺宝结果 */
    public void loadPrideHistory(long activityId) {
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.snatchLastWinApi, params,
                new ViewResponseHandler<ResSnatchWinLastInfo>(fragment, ResSnatchWinLastInfo.class, false) {
                    @Override
                    void onResult(ResSnatchWinLastInfo result) {
                        if (result.getResultMap() != null) {
                            fragment.showPrideHistory(result.getResultMap().getSnatchActivity(),
                                    result.getResultMap().getWiners());
                        }
                    }
                });
    }

    public void onPayDialogShown() {
        // Posts whatever fees are held right now, which is an empty list until loadFees has
        // succeeded.
        fragment.postFees(fees);
    }

    public void loadFees(long activityId) {
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.snatchFeesApi, params,
                new ViewResponseHandler<SnatchPayInfo>(fragment, SnatchPayInfo.class) {
                    @Override
                    void onResult(SnatchPayInfo result) {
                        // Cleared first, so a response without a list leaves it empty.
                        fees.clear();
                        if (result.getResultMap() != null && result.getResultMap().getList() != null) {
                            fees.addAll(result.getResultMap().getList());
                        }
                        // The fragment is told only when there is at least one fee.
                        if (!fees.isEmpty()) {
                            fragment.onFeesLoaded(fees);
                        }
                    }
                });
    }

    public void createOrder(long activityId, long feeId, final int payType) {
        // Kept in the field for startPay, while this callback checks the final parameter.
        this.payType = payType;
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        params.put("feeId", Long.toString(feeId));
        params.put("payType", Integer.toString(payType));
        ApiRequestClient.postWithToken(fragment.getActivity(), ApiUrls.snatchOrderApi, params,
                new ViewResponseHandler<ResultMap>(fragment, ResultMap.class) {
                    @Override
                    void onResult(ResultMap result) {
                        Object orderId = result.getResultMap() == null ? null : result.getResultMap().get("orderId");
                        // The id must be numeric; otherwise the handler's own error path runs with
                        // a null message.
                        if (!(orderId instanceof Number)) {
                            onError(null);
                        } else if (payType == BALANCE) {
                            // Balance orders are paid here directly, without going back to the
                            // fragment.
                            payment.pay(BALANCE, ((Number) orderId).longValue());
                        } else {
                            // For other pay types the fragment gets the order id; startPay pays it
                            // later with the stored pay type.
                            fragment.pay(((Number) orderId).longValue());
                        }
                    }
                });
    }

    public void startPay(double amount, double payAmount, long orderId) {
        payment.pay(payType, orderId);
    }
}
