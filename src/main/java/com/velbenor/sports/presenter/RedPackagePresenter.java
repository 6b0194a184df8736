/*
 * Opens the red packet on a topic by posting the topic id with the user's token, then passes the
 * amount from the response to the activity's result screen.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.ResultMap;
import com.velbenor.sports.views.activitys.RedPackageActivity;

/**
 * 拆约运动里对方发的红包
 */
public class RedPackagePresenter {

    private RedPackageActivity activity;

    public RedPackagePresenter(RedPackageActivity activity) {
        this.activity = activity;
    }

    public void openRedPackage(long topicId) {
        RequestParams params = new RequestParams();
        params.put("topicId", Long.toString(topicId));
        ApiRequestClient.postWithToken(activity, ApiUrls.openRedPackageApi, params,
                new ViewResponseHandler<ResultMap>(activity, ResultMap.class) {
                    @Override
                    void onResult(ResultMap result) {
                        // The amount comes from the "money" key of the response map, and either
                        // the map or the key can be missing.
                        Object money = result.getResultMap() == null ? null : result.getResultMap().get("money");
                        // A missing amount becomes "0"; anything else goes through String.valueOf,
                        // so a number 5.5 reaches the result screen as "5.5".
                        activity.goToResult(money == null ? "0" : String.valueOf(money));
                    }
                });
    }
}
