/*
 * Sends a gold bean exchange request for a bean count and tells the screen when the server accepts
 * it. The context sends the request, and the activity's handler receives the response.
 */
package com.velbenor.sports.presenter;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.activitys.ExchangeGoldBeanActivity;

/**
 * 金豆兑现
 */
public class ExchangeGoldBeanPresenter {

    private Context context;
    private ExchangeGoldBeanActivity activity;

    public ExchangeGoldBeanPresenter(Context context, ExchangeGoldBeanActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void exchange(Double beans) {
        RequestParams params = new RequestParams();
        // longValue truncates toward zero, so 12.9 is sent as "12". A null beans value would throw
        // here.
        params.put("count", Long.toString(beans.longValue()));
        ApiRequestClient.postWithToken(context, ApiUrls.exchangeGoldBeanApi, params,
                new ViewResponseHandler<BaseInfo>(activity, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        activity.onExchangeSuccess();
                    }
                });
    }
}
