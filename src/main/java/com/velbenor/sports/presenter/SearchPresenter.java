/*
 * Sends a search keyword, then opens the goods list for the category id the server returns, or
 * shows a not-found toast.
 */
package com.velbenor.sports.presenter;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.ResultMap;
import com.velbenor.sports.views.activitys.SearchGoodsActivity;

/**
 * 搜索商品：服务端按关键字找到商品分类，打开该分类的商品列表
 */
public class SearchPresenter {

    private Context context;
    private SearchGoodsActivity activity;

    public SearchPresenter(Context context, SearchGoodsActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void searchGoods(String keyword) {
        RequestParams params = new RequestParams();
        params.put("keyword", keyword);
        ApiRequestClient.getWithToken(context, ApiUrls.searchGoodsApi, params,
                new ViewResponseHandler<ResultMap>(activity, ResultMap.class) {
                    @Override
                    void onResult(ResultMap result) {
                        Object type = result.getResultMap() == null ? null : result.getResultMap().get("goodsType");
                        // Needs a Number that is not zero: a missing key, a string or 0 all lead
                        // to the toast, while a Double 2.0 from JSON opens category 2.
                        if (type instanceof Number && ((Number) type).intValue() != 0) {
                            activity.openGoodsDetail(((Number) type).intValue());
                        } else {
                            activity.showToast("没有找到相关商品");
                        }
                    }
                });
    }
}
