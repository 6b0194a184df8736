/*
 * Loads the list of equipment on sale and hands it to the buy screen; a response without a result
 * map or equipment list leaves the screen as it is.
 */
package com.velbenor.sports.presenter;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.info.EquipmentInfo;
import com.velbenor.sports.views.activitys.BuyShoeActivity;

/**
 * 提升利率：可买的装备（跑鞋）列表
 */
public class ShoePresenter {

    private Context context;
    private BuyShoeActivity activity;

    public ShoePresenter(Context context, BuyShoeActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void loadEquipments() {
        // An empty RequestParams is passed, so the call carries no query fields of its own.
        ApiRequestClient.getWithToken(context, ApiUrls.equipmentListApi, new RequestParams(),
                new ViewResponseHandler<EquipmentInfo>(activity, EquipmentInfo.class) {
                    @Override
                    void onResult(EquipmentInfo result) {
                        if (result.getResultMap() != null && result.getResultMap().getEquipments() != null) {
                            activity.onShoesLoaded(result.getResultMap().getEquipments());
                        }
                    }
                });
    }
}
