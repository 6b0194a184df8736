/*
 * Loads the product list for the mall home fragment and shows it when the reply contains products.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.info.MallBeanInfo;
import com.velbenor.sports.views.fragments.MallFragmeny;

/**
 * 商城首页的商品
 */
public class MallPresenter {

    private MallFragmeny fragment;

    public MallPresenter(MallFragmeny fragment) {
        this.fragment = fragment;
    }

    public void loadProducts() {
        // The fragment's host activity is used as the request context.
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.mallProductsApi, new RequestParams(),
                new ViewResponseHandler<MallBeanInfo>(fragment, MallBeanInfo.class, false) {
                    @Override
                    void onResult(MallBeanInfo result) {
                        // A reply with no result map or no product list leaves the current display
                        // unchanged.
                        if (result.getResultMap() != null && result.getResultMap().getProducts() != null) {
                            fragment.showProducts(result.getResultMap().getProducts());
                        }
                    }
                });
    }
}
