/*
 * Binds orders to rows with creation time, amount, activity image and title, plus a pay button
 * whose label, style and clickability follow the order's state. The caller supplies the current
 * timestamp through setCurrentTime. getView compares it with each order's creation time to tell a
 * payable order from an expired one, and the adapter keeps no clock of its own. Each bound button
 * carries its OrderInfo as a tag and a new OrderPayClickListener, which hands the order to the
 * OrderListener set with setListener. Orders without activity info get a reset row and a hidden
 * button.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.OrderInfo;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.views.callback.OrderListener;

import java.util.List;

public class OrderListAdapter extends AppBaseAdapter {

    private List<OrderInfo> orders;
    /**
     * Stays 0 until setCurrentTime is called. At 0 the expiry test in getView is false for any
     * non-negative creation time, so unpaid orders show as payable.
     */
    private long currentTime;   // 记录当前的时间戳

    public OrderListAdapter(Context context, List<OrderInfo> orders) {
        super(context);
        this.orders = orders;
    }

    /**
     * getView reads this one value for every row, so a single call updates the expiry state of all
     * rows on their next bind.
     */
    public void setCurrentTime(long time) {
        currentTime = time;
    }

    @Override
    public int getCount() {
        return orders != null ? orders.size() : 0;
    }

    public OrderInfo getOrder(int position) {
        return orders.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        // Order ids serve as row ids.
        return getOrder(position).getOrderId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_my_order, null);
            holder = new OrderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderHolder) convertView.getTag();
        }

        OrderInfo order = getOrder(position);
        holder.timeView.setText("下单时间：" + DateUtils.formatTime("yyyy-MM-dd HH:mm", order.getCreateTime()));
        holder.priceView.setText("￥" + order.getOrderAmount());

        ActivityRecommendInfo.ActivityInfo activityInfo = order.getActivityInfo();
        if (activityInfo != null) {
            // Uses the activity's first image when its list is non-empty and the fixed placeholder
            // URI otherwise, so an empty list is never indexed.
            mImageLoader.displayImage(activityInfo.getImagesList().size() > 0 ? ((ImageInfo) activityInfo.getImagesList().get(0)).getImgUrl() : "drawable://R.drawable.default_icon", holder.imageView, mOpt);
            holder.nameView.setText(activityInfo.getActivityTitle());
            holder.payButton.setTag(order);
            holder.payButton.setOnClickListener(new OrderPayClickListener(this));

            // Branch order matters: an order status of -1 wins over any pay status, then pay
            // status 1, then 0, and any other pay status hides the button. Example: status -1 with
            // pay status 1 still shows the cancelled label.
            if (order.getOrderStatus() == -1) {
                holder.payButton.setVisibility(View.VISIBLE);
                holder.payButton.setBackgroundResource(R.drawable.orange_btn_sl);
                holder.payButton.setText("已取消");
                holder.payButton.setTextColor(mContext.getResources().getColor(R.color.orange_text_color));
                holder.payButton.setClickable(false);
            } else if (order.getPayStatus() == 1) {
                holder.payButton.setVisibility(View.VISIBLE);
                holder.payButton.setBackgroundResource(R.drawable.orange_btn_sl);
                holder.payButton.setText("已支付");
                holder.payButton.setTextColor(mContext.getResources().getColor(R.color.orange_text_color));
                holder.payButton.setClickable(false);
            } else if (order.getPayStatus() == 0) {
                holder.payButton.setVisibility(View.VISIBLE);
                // Example: created at 1,000,000 with currentTime 2,900,001 gives 1,900,001, which
                // is over 1,800,000, so the order has expired. With currentTime 2,800,000 the
                // difference equals 1,800,000, and the order stays payable.
                if (currentTime - order.getCreateTime() > 1800 * 1000) {    // 下单超过30分钟未支付视为过期
                    holder.payButton.setBackgroundResource(R.drawable.orange_btn_sl);
                    holder.payButton.setClickable(false);
                    holder.payButton.setTextColor(mContext.getResources().getColor(R.color.orange_text_color));
                    holder.payButton.setText("已过期");
                } else {
                    holder.payButton.setBackgroundResource(R.drawable.orange_btn_soild_sl);
                    holder.payButton.setText("立即支付");
                    holder.payButton.setTextColor(mContext.getResources().getColor(R.color.white));
                    // Only this branch makes the button clickable; every other branch disables or
                    // hides it, so a recycled row never keeps a payable button.
                    holder.payButton.setClickable(true);
                }
            } else {
                holder.payButton.setVisibility(View.GONE);
            }
        } else {
            // Resets image, name, tag and button so nothing from a recycled row's previous order
            // remains.
            mImageLoader.displayImage(null, holder.imageView, mOpt);
            holder.nameView.setText("");
            holder.payButton.setTag(null);
            holder.payButton.setClickable(false);
            holder.payButton.setVisibility(View.GONE);
        }

        return convertView;
    }

    class OrderHolder {
        public TextView timeView;
        public TextView nameView;
        public TextView priceView;
        public Button payButton;
        public ImageView imageView;

        OrderHolder(View view) {
            timeView = (TextView) view.findViewById(R.id.tv_time);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            priceView = (TextView) view.findViewById(R.id.tv_price);
            payButton = (Button) view.findViewById(R.id.btn_to_pay);
            imageView = (ImageView) view.findViewById(R.id.iv_head_icon);
        }
    }

    /**
     * Read by OrderPayClickListener at click time, so it may be set after rows are bound.
     */
    OrderListener listener;
    public void setListener(OrderListener listener) {
        this.listener = listener;
    }
}
