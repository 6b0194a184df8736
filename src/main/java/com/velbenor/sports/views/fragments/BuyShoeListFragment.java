/*
 * Reuses the cart fragment's load flow to list shoe orders. It changes the URL, the empty text,
 * the layout and the parser. Rows are shown by a GoodsAdapter over products instead of editable
 * cart rows.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.widget.ListAdapter;

import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.BuyNowBean;
import com.velbenor.sports.model.info.BuyShoeOrderInfo;

import java.util.List;

/**
 * 我的跑鞋订单
 */
public class BuyShoeListFragment extends BuyCarFragment {

    public static BuyShoeListFragment newInstance() {
        BuyShoeListFragment fragment = new BuyShoeListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_simple_list;
    }

    @Override
    ListAdapter createAdapter(List<BuyNowBean.CartMore> items) {
        // The items argument is ignored. This works because showItems fills products before it
        // calls createAdapter.
        return createGoodsAdapter();
    }

    @Override
    String getListUrl() {
        return ApiUrls.shoeOrderListApi;
    }

    @Override
    String getEmptyText() {
        return "还没有跑鞋订单";
    }

    @Override
    List<BuyNowBean.CartMore> parseItems(String json) {
        BuyShoeOrderInfo info = new ApiRequestClient2<BuyShoeOrderInfo>().parseJson(json, BuyShoeOrderInfo.class);
        // Returns null when parsing fails, the code is not "succeed" or the result map is missing.
        return info != null && "succeed".equals(info.getCode()) && info.getResultMap() != null
                ? info.getResultMap().getOrders() : null;
    }
}
