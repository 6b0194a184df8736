/*
 * Lists the line items of an order passed in as a BuyNowBean under the "data" extra. initData
 * registers on the default EventBus and takes the order-details list from the bean, and
 * ProductAdapter renders each item's image, name, price and count from that list. A BuyShoeSuccess
 * event finishes the screen, and onDestroy unregisters.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.BuyNowBean;
import com.velbenor.sports.model.bean.BuyShoeSuccess;
import com.velbenor.sports.views.image.ImageLoadTask;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 订单详情
 */
public class GoodDeatilActivity extends BaseToolBarActivity {
    private ListView listView;
    /**
     * This empty list is replaced in initData by the bean's list, and the adapter reads this field
     * on every call.
     */
    private List<BuyNowBean.OrdersMoreBean.OrdersDetailsBean> orderDetails = new ArrayList<>();
    private BuyNowBean buyNowBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_chart;
    }

    @Override
    protected void initData() {
        super.initData();
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Requires a BuyNowBean under "data": without it the next line dereferences null.
        buyNowBean = (BuyNowBean) getIntent().getSerializableExtra("data");
        orderDetails=buyNowBean.getOrdersMore().getOrdersDetails();
        if (orderDetails.size() == 0) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any BuyShoeSuccess posted while this activity is registered closes it.
     */
    @Subscribe
    public void onEventMainThread(BuyShoeSuccess mess) {
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("");
        setToolbarColor(R.color.normal_bg1);
        setCenterTitle("商品列表", getResources().getColor(R.color.indoor_bg));
        listView = (ListView) findViewById(R.id.goods_listview);
        listView.setAdapter(new ProductAdapter());
    }

    private class ProductAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return orderDetails.size();
        }

        @Override
        public Object getItem(int i) {
            return orderDetails.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is supplied, and its child views
            // are cached in a ViewHolder tag for reuse.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(getActivity(), R.layout.item_good_deatil2, null);
                holder.imageView = (ImageView) view.findViewById(R.id.product_img);
                holder.nameText = (TextView) view.findViewById(R.id.product_name);
                holder.priceText = (TextView) view.findViewById(R.id.wall_price);
                holder.countText = (TextView) view.findViewById(R.id.sale_count);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Loading is queued on the ImageView with dm_u_list_logo as the fallback image, using
            // the inherited imageLoader and imageOptions.
            holder.imageView.post(new ImageLoadTask(holder.imageView,
                    orderDetails.get(i).getCartMore().getProductWithOneImage().getProductImage().getImage(),
                    R.drawable.dm_u_list_logo, imageLoader, imageOptions));
            // Concatenating with "" turns non-string values into text, and a null name shows as
            // "null".
            holder.nameText.setText("" + orderDetails.get(i).getCartMore().getProductWithOneImage().getName());
            holder.priceText.setText("" + orderDetails.get(i).getCartMore().getProductWithOneImage().getPrice());
            // The count is shown with the 件 suffix, for example 2 becomes "2件".
            holder.countText.setText(orderDetails.get(i).getCartMore().getCount() + "件");
            return view;
        }

        class ViewHolder {
            ImageView imageView;
            TextView priceText;
            TextView nameText;
            TextView countText;
        }
    }
}
