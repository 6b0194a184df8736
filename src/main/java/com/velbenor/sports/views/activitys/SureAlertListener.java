/*
 * Confirms a virtual goods exchange: it closes the dialog and sends an order for the activity's
 * product with type 3, then shows a success toast when the handler delivers a result.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.widget.AppAlertDialog;

/**
 * 确认把虚拟商品(红包)兑换到绑定的支付宝账号
 */
class SureAlertListener implements View.OnClickListener {

    /** 虚拟商品的类别 */
    private static final int TYPE_VIRTUAL = 3;

    final GoodsDeatilActivty activity;
    final AppAlertDialog dialog;

    SureAlertListener(GoodsDeatilActivty activity, AppAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // productId is read at click time, so the order is for whatever product the screen holds
        // then.
        ApiRequestClient.orderProduct(activity, activity.productId, TYPE_VIRTUAL, new ExchangeHandler(activity));
    }

    static class ExchangeHandler extends ActivityResponseHandler<BaseInfo> {
        ExchangeHandler(GoodsDeatilActivty activity) {
            super(activity, BaseInfo.class);
        }

        @Override
        void onResult(BaseInfo result) {
            activity.showToast("兑换成功，红包将发到你的支付宝账号");
        }
    }
}
