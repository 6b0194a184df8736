package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.BuyNowBean;
import com.velbenor.sports.model.bean.ProductWithOneImagesEntity;
import com.velbenor.sports.model.info.BaseSignleInfo;
import com.velbenor.sports.views.activitys.GoodsDeatilActivty;
import com.velbenor.sports.views.adapter.GoodsAdapter;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车：加入购物车的商品，点一件看详情
 */
public class BuyCarFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    static class CartInfo extends BaseSignleInfo<List<BuyNowBean.CartMore>> {
    }

    private ListView listView;
    private TextView emptyText;
    private List<ProductWithOneImagesEntity> products = new ArrayList<>();

    public static BuyCarFragment newInstance() {
        BuyCarFragment fragment = new BuyCarFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_simple_list;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        listView = (ListView) view.findViewById(R.id.simple_list$list);
        emptyText = (TextView) view.findViewById(R.id.simple_list$empty$text);
        emptyText.setText(getEmptyText());
        listView.setOnItemClickListener(this);
        ApiRequestClient.getWithToken(getActivity(), getListUrl(), new RequestParams(), new ListHandler());
    }

    String getListUrl() {
        return ApiUrls.cartListApi;
    }

    String getEmptyText() {
        return "购物车还是空的";
    }

    List<BuyNowBean.CartMore> parseItems(String json) {
        CartInfo info = new ApiRequestClient2<CartInfo>().parseJson(json, CartInfo.class);
        return info != null && "succeed".equals(info.getCode()) ? info.getResultMap() : null;
    }

    final void showItems(List<BuyNowBean.CartMore> items) {
        products.clear();
        if (items != null) {
            for (BuyNowBean.CartMore item : items) {
                if (item.getProductWithOneImage() != null) {
                    products.add(item.getProductWithOneImage());
                }
            }
        }
        listView.setAdapter(new GoodsAdapter(getActivity(), products));
        emptyText.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle arguments = new Bundle();
        arguments.putLong("product_Id", products.get(position).getId());
        toActivity(GoodsDeatilActivty.class, arguments);
    }

    private class ListHandler extends TextHttpResponseHandler {
        @Override
        public void onStart() {
            showLoadding(null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            showNetErr(null);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (getActivity() != null) {
                showItems(parseItems(responseString));
            }
        }

        @Override
        public void onFinish() {
            hideLoadding();
        }
    }
}
