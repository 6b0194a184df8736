/*
 * Checks replies from the lottery endpoints and opens a won red packet by its id with a
 * token-carrying POST.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.info.BaseInfo;

/**
 * 抽奖红包
 */
public class LotteryModel extends BaseModel {

    public LotteryModel(Context context) {
        super(context);
    }

    /** 新接口成功时 state 为 success */
    public boolean isNetSucceed(BaseInfo info) {
        // A null reply counts as failure. The code must equal "success" exactly, case included.
        return info != null && "success".equals(info.getCode());
    }

    /** 拆开中奖红包 */
    public void openLottery(long lotteryWinId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The id is sent as a decimal string, so 42 becomes "42".
        params.put("id", Long.toString(lotteryWinId));
        ApiRequestClient.postWithToken(context, ApiUrls.openLotteryApi, params, handler);
    }
}
