/*
 * Displays one order passed in the intent under "order_data". initData reads the serialized
 * ResultEntity, and initView sets a white toolbar with a centered title and then calls bindOrder.
 * bindOrder writes the status, delivery address, pay amount, order number and time into views
 * bound through the ViewBinder. It also inflates one row per order detail into goodItem and writes
 * the summed price times count of all rows into shiping_fee.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velbenor.sports.R;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.model.bean.TextBean;
import com.velbenor.sports.views.image.ImageLoadTask;

public class OrderDeatilActivity extends BaseToolBarActivity {
    /**
     * These fields are filled by the generated ViewBinder, so they must stay package-visible and
     * keep these ids.
     */
    @Bind(R.id.order_staus)
    TextView orderStaus;
    @Bind(R.id.order_staus2)
    TextView orderStaus2;
    @Bind(R.id.receiver_address)
    TextView receiverAddress;
    @Bind(R.id.phone_address)
    TextView phoneAddress;
    @Bind(R.id.receive_address)
    TextView receiveAddress;
    @Bind(R.id.good_item)
    LinearLayout goodItem;
    @Bind(R.id.pay_account)
    TextView payAccount;
    @Bind(R.id.order_number)
    TextView orderNumber;
    @Bind(R.id.order_time)
    TextView orderTime;
    @Bind(R.id.shiping_fee)
    TextView shiping_fee;
    /**
     * Set only in initData. bindOrder reads it without a null check, so the extra must be present.
     */
    private TextBean.PageEntity.ResultEntity order;

    @Override
    public int getLayoutId() {
        return R.layout.actiivty_order_deatil;
    }

    @Override
    protected void initData() {
        super.initData();
        order = (TextBean.PageEntity.ResultEntity) getIntent().getSerializableExtra("order_data");
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("");
        setToolbarColor(R.color.white);
        setCenterTitle("订单详情", getResources().getColor(R.color.color_text_default));
        bindOrder();
    }

    private void bindOrder() {
        // Status codes 0 to 3 each pick one label, shown in both status views. Any other code
        // leaves both views with their layout text.
        int code = order.getOrderStatus();
        if (code == 0) {
            orderStaus.setText("待支付");
            orderStaus2.setText("待支付");
        } else if (code == 1) {
            orderStaus.setText("已支付待发货");
            orderStaus2.setText("已支付待发货");
        } else if (code == 2) {
            orderStaus.setText("已发货");
            orderStaus2.setText("已发货");
        } else if (code == 3) {
            orderStaus.setText("完成");
            orderStaus2.setText("完成");
        }
        // The address fields are skipped when the order has no delivery address. Appending an
        // empty string turns a null name or mobile into the text "null".
        if (order.getDeliveryAddress() != null) {
            receiverAddress.setText(order.getDeliveryAddress().getName() + "");
            phoneAddress.setText(order.getDeliveryAddress().getMobile() + "");
            // Province, city, area and street are joined with no separator between them.
            receiveAddress.setText(order.getDeliveryAddress().getProvince() + order.getDeliveryAddress().getCity() + order.getDeliveryAddress().getArea()+order.getDeliveryAddress().getAddress());

        }
        payAccount.setText(order.getPayAmount()+"金豆");
        orderNumber.setText("订单编号:  " + order.getOrderNumber());
        orderTime.setText("下单时间:  "+ DateUtils.formatDate(order.getCreateTime(),"yyyy-MM-dd HH:mm"));
        // Each pass inflates a fresh row and appends it to goodItem, so calling bindOrder twice
        // would list every item twice.
        for (int i = 0; i < order.getOrdersDetails().size(); i++) {
            View orderItem=View.inflate(getContext(),R.layout.myoder_item_deatil,null);
            ImageView good_image_view = (ImageView) orderItem.findViewById(R.id.good_image_view);
            TextView good_name = (TextView) orderItem.findViewById(R.id.good_name);
            TextView good_des = (TextView) orderItem.findViewById(R.id.good_des);
            TextView good_price = (TextView) orderItem.findViewById(R.id.good_price);
            TextView good_count = (TextView) orderItem.findViewById(R.id.good_count);
            TextView good_bean_item=(TextView)orderItem.findViewById(R.id.good_bean_item);
            TextView send_fee=(TextView)orderItem.findViewById(R.id.sleep_fee);
            TextBean.PageEntity.ResultEntity.OrdersDetailsEntity mOrdersDetailsEntity = order.getOrdersDetails().get(i);
            good_name.setText(mOrdersDetailsEntity.getCartMore().getProductWithOneImage().getName() + "");
            StringBuilder sbuilder = new StringBuilder("");
            // Builds one spec entry per cart detail. For example, the two details Color: Red and
            // Size: L give "   Color: Red   Size: L", and no details give an empty string.
            for (int j = 0; j < (mOrdersDetailsEntity.getCartMore().getCartDetails().size()); j++) {
                sbuilder.append("   " + mOrdersDetailsEntity.getCartMore().getCartDetails().get(j).getProductSku().getSkuName() + ": " + mOrdersDetailsEntity.getCartMore().getCartDetails().get(j).getProductSkuDetail().getValue());
            }
            good_des.setText(sbuilder.toString() + "");
            good_price.setText(mOrdersDetailsEntity.getCartMore().getProductWithOneImage().getPrice()+"");
            good_bean_item.setText(mOrdersDetailsEntity.getCartMore().getProductWithOneImage().getPrice()+"金豆");
            // Shows the product's free-shipping value followed by a fixed label, not a computed
            // fee.
            send_fee.setText(mOrdersDetailsEntity.getCartMore().getProductWithOneImage().getFreeShipping()+"运费");
            good_count.setText("x" + mOrdersDetailsEntity.getCartMore().getCount());
            // Posting defers the image load to the view's message queue on the UI thread, so the
            // rows are added without waiting for the image.
            good_image_view.post(new ImageLoadTask(good_image_view, mOrdersDetailsEntity.getCartMore().getProductWithOneImage().getProductImage().getImage(), R.drawable.dm_u_list_logo, screenWidth, screenHeight));
            goodItem.addView(orderItem);
        }
        // sum of price times count over all items
        double sleepFee=0.0;
        for (int i=0;i<order.getOrdersDetails().size();i++){
            // Counts are widened to double. For example, count 2 at price 10.0 plus count 1 at
            // price 5.5 gives 25.5, shown as "25.5 金豆".
            double count=order.getOrdersDetails().get(i).getCartMore().getCount();
            double good_single_price=order.getOrdersDetails().get(i).getCartMore().getProductWithOneImage().getPrice();
            sleepFee+=count*good_single_price;
        }
        // The total uses Java's default double formatting, so a whole number such as 25.0 keeps
        // its trailing ".0".
        shiping_fee.setText(sleepFee+" 金豆");
    }
}
