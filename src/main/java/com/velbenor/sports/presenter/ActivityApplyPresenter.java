/*
 * Submits an activity sign-up form through the API client, then either sends the user on to pay
 * for an order or closes the sign-up screen with RESULT_OK. submitCancel stores the fee flag that
 * showPayment reads later, so it has to run first. loadApply reloads the sign-up members into the
 * model and also ends the screen.
 */
package com.velbenor.sports.presenter;

import android.app.Activity;

import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.ActivityModel;
import com.velbenor.sports.model.bean.ActivityApplyInfo;
import com.velbenor.sports.model.bean.OrderInfo;
import com.velbenor.sports.views.activitys.ActivityApplyActivity;

/**
 * 活动报名：提交报名表，收费活动转去支付
 */
public class ActivityApplyPresenter {

    ActivityApplyActivity activity;
    ActivityModel applyModel;
    /**
     * When true, submitCancel returns without sending the form.
     */
    boolean submitting;
    /**
     * Kept from the last submitCancel call so that showPayment can tell a paid activity ("1") from
     * a free one.
     */
    private String feeFlag;

    public ActivityApplyPresenter(ActivityApplyActivity activity) {
        this.activity = activity;
        this.applyModel = new ActivityModel(activity);
    }

    /** 提交报名表（json 为各报名条目），feeFlag 为 "1" 时是收费活动 */
    public void submitCancel(long activityId, String json, String feeFlag) {
        if (submitting) {
            return;
        }
        this.feeFlag = feeFlag;
        ApiRequestClient.submitActivityApplyForm(activity, activityId, json,
                new AddOrderResponseHandler(this));
    }

    /** 报名已提交：收费活动去支付定单，免费活动报名完成 */
    void showPayment(OrderInfo order) {
        // A paid activity with no order takes the free path, so the user is told they have applied
        // and the screen closes.
        if ("1".equals(feeFlag) && order != null) {
            activity.toPrepareOrder(order);
        } else {
            activity.showMsg(activity.getStringFromResoure(R.string.text_has_apply));
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /** 重新取活动的报名成员，取到后报名页结束，详情页刷新 */
    public void loadApply(long activityId) {
        applyModel.submitActivity(activityId, new ViewResponseHandler<ActivityApplyInfo>(activity,
                ActivityApplyInfo.class) {
            @Override
            void onResult(ActivityApplyInfo result) {
                // Members are copied only when both the result map and its page exist, but the
                // screen closes with RESULT_OK in every case.
                if (result.getResultMap() != null && result.getResultMap().getPage() != null) {
                    applyModel.setMembers(result.getResultMap().getPage());
                }
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
    }
}
