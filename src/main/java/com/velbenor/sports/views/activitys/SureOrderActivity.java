/*
 * Confirms a purchase passed in the "product_buynow" extra and turns it into an order. initView
 * totals the item count and price. Each onResume reloads the saved addresses into addressList, and
 * ReceiveAddressActivity is opened with that list to pick one. The picked address is kept in
 * address and shown on screen. Submitting posts the address fields plus the order lines as JSON,
 * then OrderHandler opens PayOrderActivity with the server's result and closes this page.
 * Submitting is refused while no address has been picked.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.AddressBean;
import com.velbenor.sports.model.bean.BuyNowBean;
import com.velbenor.sports.model.bean.TextBean;
import com.velbenor.sports.model.constants.IntentKeys;
import com.velbenor.sports.model.info.BaseSignleInfo;
import com.velbenor.sports.model.info.GoodAddressInfo;
import com.velbenor.sports.util.MoneyFormatter;

import java.util.ArrayList;

/**
 * 确认订单(product_buynow)：从保存的收货地址里选(可新增、编辑)，提交订单后去支付(PayOrderActivity)
 */
public class SureOrderActivity extends BaseToolBarActivity {

    /**
     * Extra key under which addressList is handed to ReceiveAddressActivity.
     */
    public static final String ADDRESS_LIST_KEY = "addresslist";
    private static final int REQUEST_ADDRESS = 1;

    private BuyNowBean buyNowBean;
    private ArrayList<AddressBean> addressList = new ArrayList<AddressBean>();
    /**
     * Stays null until an address comes back from ReceiveAddressActivity, and onClickSubmit checks
     * this.
     */
    private AddressBean address;
    private TextView addressText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sure_order;
    }

    @Override
    protected void initData() {
        super.initData();
        // initView reads buyNowBean and its order details without a null check, so callers must
        // always supply this extra.
        buyNowBean = (BuyNowBean) getIntent().getSerializableExtra("product_buynow");
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("");
        setCenterTitle(getString(R.string.title_sure_order), getResources().getColor(R.color.color_text_default));
        addressText = (TextView) findViewById(R.id.sure_order$address);
        int count = 0;
        double total = 0;
        // Count adds up quantities, and total adds quantity times unit price. For example, 2 items
        // at 30.0 and 1 at 15.5 give count 3 and total 75.5.
        for (BuyNowBean.OrdersMoreBean.OrdersDetailsBean detail : buyNowBean.getOrdersMore().getOrdersDetails()) {
            count += detail.getCartMore().getCount();
            total += detail.getCartMore().getCount() * detail.getCartMore().getProductWithOneImage().getPrice();
        }
        ((TextView) findViewById(R.id.sure_order$goods)).setText(getString(R.string.text_order_goods, count,
                MoneyFormatter.formatMoney(total)));
    }

    /** 回到本页时取一次保存的收货地址 */
    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched on every resume, including the return from the address picker, so
        // additions or edits made there show up here.
        ApiRequestClient.getWithToken(this, ApiUrls.addressListApi, new RequestParams(), new AddressListHandler(this));
    }

    static class AddressListHandler extends ActivityResponseHandler<GoodAddressInfo> {
        AddressListHandler(SureOrderActivity activity) {
            super(activity, GoodAddressInfo.class);
        }

        @Override
        void onResult(GoodAddressInfo result) {
            // A response without a result map or address list leaves the previous addressList
            // untouched instead of clearing it.
            if (result.getResultMap() != null && result.getResultMap().getAddresses() != null) {
                ((SureOrderActivity) activity).addressList.clear();
                ((SureOrderActivity) activity).addressList.addAll(result.getResultMap().getAddresses());
            }
        }
    }

    public void onClickAddress(View view) {
        Intent intent = new Intent(this, ReceiveAddressActivity.class);
        intent.setAction(ReceiveAddressActivity.ADDRESS_DATA_ACTION);
        intent.putExtra(ADDRESS_LIST_KEY, addressList);
        startActivityForResult(intent, REQUEST_ADDRESS);
    }

    /** 商品清单 */
    public void onClickGoods(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", buyNowBean);
        openActivity(GoodDeatilActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result intent keeps whatever address was chosen before.
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK && data != null) {
            address = (AddressBean) data.getSerializableExtra("address_data");
            // The picked address goes to the front of the list unless an equal one (by
            // AddressBean.equals) is already present, so duplicates are not added.
            if (!addressList.contains(address)) {
                addressList.add(0, address);
            }
            // Shown as name, two spaces and mobile, then on a new line province, city, area and
            // street joined with no separators.
            addressText.setText(address.getName() + "  " + address.getMobile() + "\n" + address.getProvince()
                    + address.getCity() + address.getArea() + address.getAddress());
        }
    }

    public void onClickSubmit(View view) {
        if (address == null) {
            showToast(getString(R.string.text_choose_address));
            return;
        }
        RequestParams params = new RequestParams();
        // The server receives the address id and a copy of each address field.
        params.put("addressId", Long.toString(address.getIid()));
        params.put("name", address.getName());
        params.put("mobile", address.getMobile());
        params.put("province", address.getProvince());
        params.put("city", address.getCity());
        params.put("area", address.getArea());
        params.put("address", address.getAddress());
        // The whole ordersMore object from the intent is serialized by Gson as the order payload.
        params.put("orders", new Gson().toJson(buyNowBean.getOrdersMore()));
        ApiRequestClient.postWithToken(this, ApiUrls.createGoodsOrderApi, params, new OrderHandler(this));
    }

    /**
     * Gives the handler a concrete response class whose getResultMap returns the created order
     * entity.
     */
    static class OrderInfo extends BaseSignleInfo<TextBean.PageEntity.ResultEntity> {
    }

    /** 订单建好后去支付 */
    static class OrderHandler extends ActivityResponseHandler<OrderInfo> {
        OrderHandler(SureOrderActivity activity) {
            super(activity, OrderInfo.class);
        }

        @Override
        void onResult(OrderInfo result) {
            Bundle bundle = new Bundle();
            // The created order goes to PayOrderActivity under KEY_ORDER. finish() removes the
            // confirmation page, so going back cannot submit the same order again.
            bundle.putSerializable(IntentKeys.KEY_ORDER, result.getResultMap());
            activity.openActivity(PayOrderActivity.class, bundle);
            activity.finish();
        }
    }
}
