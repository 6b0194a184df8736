/*
 * Shopping-cart list. initViews wires the views and calls load, which sends a token-authenticated
 * GET to getListUrl. ListHandler shows loading, parses the reply with parseItems and hands the
 * result to showItems. showItems rebuilds products, sets the adapter from createAdapter, toggles
 * the empty text and writes the total. A quantity change is POSTed, then the whole cart is loaded
 * again. Subclasses swap the list by overriding getListUrl, getEmptyText, parseItems and
 * createAdapter.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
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
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.model.info.BaseSignleInfo;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.views.activitys.GoodsDeatilActivty;
import com.velbenor.sports.views.adapter.GoodsAdapter;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车：加入购物车的商品，可改数量、删除，下方是合计；点一件看详情
 */
public class BuyCarFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * This named subclass fixes the generic result type to a list of cart items, so it can be
     * passed to the JSON parser as a plain Class.
     */
    static class CartInfo extends BaseSignleInfo<List<BuyNowBean.CartMore>> {
    }

    private ListView listView;
    private TextView emptyText;
    /**
     * Holds only the products of items that have one. onItemClick indexes it by row position.
     */
    private List<ProductWithOneImagesEntity> products = new ArrayList<>();

    public static BuyCarFragment newInstance() {
        BuyCarFragment fragment = new BuyCarFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_buy_car;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        listView = (ListView) view.findViewById(R.id.simple_list$list);
        emptyText = (TextView) view.findViewById(R.id.simple_list$empty$text);
        emptyText.setText(getEmptyText());
        listView.setOnItemClickListener(this);
        load();
    }

    final void load() {
        ApiRequestClient.getWithToken(getActivity(), getListUrl(), new RequestParams(), new ListHandler());
    }

    String getListUrl() {
        return ApiUrls.cartListApi;
    }

    String getEmptyText() {
        return "购物车还是空的";
    }

    /**
     * Returns null when parsing fails or the code is not "succeed"; showItems treats null as an
     * empty cart.
     */
    List<BuyNowBean.CartMore> parseItems(String json) {
        CartInfo info = new ApiRequestClient2<CartInfo>().parseJson(json, CartInfo.class);
        return info != null && "succeed".equals(info.getCode()) ? info.getResultMap() : null;
    }

    /**
     * Example: item A has count 2 and price 10, and item B has count 1 and no product. products
     * then holds only A's product, and the total is 2 × 10 + 0 = 20.
     */
    final void showItems(List<BuyNowBean.CartMore> items) {
        products.clear();
        if (items != null) {
            for (BuyNowBean.CartMore item : items) {
                if (item.getProductWithOneImage() != null) {
                    products.add(item.getProductWithOneImage());
                }
            }
        }
        // products is filled before this line because a subclass's createAdapter builds from
        // products instead of items.
        listView.setAdapter(createAdapter(items));
        emptyText.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        // The total view is looked up on each call; a layout without buy_car$total skips the
        // total.
        TextView totalText = (TextView) getView().findViewById(R.id.buy_car$total);
        if (totalText != null) {
            double total = 0;
            for (BuyNowBean.CartMore item : items == null ? new ArrayList<BuyNowBean.CartMore>() : items) {
                total += item.getProductWithOneImage() == null ? 0 : item.getCount() * item.getProductWithOneImage().getPrice();
            }
            totalText.setText(getString(R.string.text_cart_total, MoneyFormatter.formatMoney(total)));
        }
    }

    ListAdapter createAdapter(List<BuyNowBean.CartMore> items) {
        return new CartAdapter(items);
    }

    ListAdapter createGoodsAdapter() {
        return new GoodsAdapter(getActivity(), products);
    }

    /** 改一项的数量，数量为 0 时从购物车删除；改好后重新取购物车 */
    void changeCount(BuyNowBean.CartMore item, int count) {
        // A count above 0 POSTs to updateCartApi; a count of 0 POSTs the same parameters to
        // delCartApi. A non-"succeed" reply shows its error message, and an unparsed reply shows
        // nothing. Either way the cart is reloaded while the fragment is attached, so the shown
        // counts come from the server.
        RequestParams params = new RequestParams();
        params.put("cartId", Long.toString(item.getId()));
        params.put("count", Integer.toString(count));
        ApiRequestClient.postWithToken(getActivity(), count > 0 ? ApiUrls.updateCartApi : ApiUrls.delCartApi, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        showNetErr(null);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        BaseInfo info = new ApiRequestClient2<BaseInfo>().parseJson(responseString, BaseInfo.class);
                        if (info != null && !"succeed".equals(info.getCode())) {
                            showMsg(info.getErrorMsg());
                        }
                        if (getActivity() != null) {
                            load();
                        }
                    }
                });
    }

    /** 购物车的一项：商品、规格、单价、数量(加减)、删除 */
    private class CartAdapter extends BaseAdapter {
        private final List<BuyNowBean.CartMore> items;

        CartAdapter(List<BuyNowBean.CartMore> items) {
            // A null list becomes an empty one, so getCount returns 0 instead of failing.
            this.items = items == null ? new ArrayList<BuyNowBean.CartMore>() : items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The cart entry id is the item id.
            return items.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The listeners below are set again on every bind, so a reused row always acts on its
            // current item.
            View row = convertView != null ? convertView : View.inflate(getActivity(), R.layout.item_cart_row, null);
            final BuyNowBean.CartMore item = items.get(position);
            // Details Color:Red and Size:42 give "Color:Red  Size:42"; trim drops the trailing
            // spaces.
            StringBuilder skus = new StringBuilder();
            for (BuyNowBean.CartDetail detail : item.getCartDetails()) {
                skus.append(detail.getProductSku().getSkuName()).append(':').append(detail.getProductSkuDetail().getValue())
                        .append("  ");
            }
            ((TextView) row.findViewById(R.id.cart$name)).setText(item.getProductWithOneImage() == null ? "" : item.getProductWithOneImage().getName());
            ((TextView) row.findViewById(R.id.cart$sku)).setText(skus.toString().trim());
            ((TextView) row.findViewById(R.id.cart$price)).setText(item.getProductWithOneImage() == null ? "" : item.getProductWithOneImage().getPrice() + "金豆");
            ((TextView) row.findViewById(R.id.cart$count)).setText(String.valueOf(item.getCount()));
            row.findViewById(R.id.cart$plus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The local count is not changed here; the reload after the request shows the
                    // new value.
                    changeCount(item, item.getCount() + 1);
                }
            });
            row.findViewById(R.id.cart$minus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Minus stops at 1, so an item is removed only through the delete button.
                    if (item.getCount() > 1) {
                        changeCount(item, item.getCount() - 1);
                    }
                }
            });
            row.findViewById(R.id.cart$delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeCount(item, 0);
                }
            });
            return row;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes products, not the items the adapter shows.
        Bundle arguments = new Bundle();
        arguments.putLong("product_Id", products.get(position).getId());
        toActivity(GoodsDeatilActivty.class, arguments);
    }

    private class ListHandler extends TextHttpResponseHandler {
        @Override
        public void onStart() {
            // Loading starts here and is hidden in onFinish, which runs after both success and
            // failure.
            showLoadding(null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            showNetErr(null);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // Skips the views if the fragment has left its activity before the reply arrived.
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
