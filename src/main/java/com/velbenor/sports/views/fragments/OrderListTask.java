/*
 * Runnable that appends one page of orders to the owner's list and also acts as the item click
 * handler that opens order details. The task that finds no adapter builds the shared OrderAdapter,
 * attaches it and registers itself for clicks; later tasks only add rows. OrderAdapter keeps every
 * loaded order in one list that grows page by page.
 */
package com.velbenor.sports.views.fragments;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.TextBean;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.views.activitys.OrderDeatilActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示一页订单，点一单看详情
 */
class OrderListTask implements Runnable, AdapterView.OnItemClickListener {
    final MyOrderFragment owner;
    final List<TextBean.PageEntity.ResultEntity> orders;

    OrderListTask(MyOrderFragment owner, List<TextBean.PageEntity.ResultEntity> orders) {
        this.owner = owner;
        this.orders = orders;
    }

    @Override
    public void run() {
        if (owner.getActivity() == null) {
            return;
        }
        // Set up once per adapter; the click listener reads owner.adapter, so it sees the rows
        // that later tasks add.
        if (owner.adapter == null) {
            owner.adapter = new OrderAdapter();
            owner.listView.setAdapter(owner.adapter);
            owner.listView.setOnItemClickListener(this);
        }
        // A null page adds nothing but still refreshes the list.
        if (orders != null) {
            owner.adapter.getData().addAll(orders);
        }
        owner.adapter.notifyDataSetChanged();
        // The empty view appears only when no order has been loaded at all, not for an empty later
        // page.
        if (owner.adapter.getCount() == 0) {
            owner.showEmptyView();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks at positions past the last order, such as a footer row, are ignored.
        if (position < owner.adapter.getCount()) {
            Intent intent = new Intent(owner.getActivity(), OrderDeatilActivity.class);
            intent.putExtra("order_data", owner.adapter.getData().get(position));
            owner.startActivity(intent);
        }
    }

    /**
     * Adapter over an internal list that callers fill through getData.
     */
    static class OrderAdapter extends BaseAdapter {
        private final List<TextBean.PageEntity.ResultEntity> data = new ArrayList<>();

        List<TextBean.PageEntity.ResultEntity> getData() {
            return data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the orders' own ids rather than their positions.
            return data.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_money_detail, null);
            }
            // Reuses the money detail row layout: the title shows the order number, the time shows
            // the creation time as yyyy-MM-dd HH:mm, and the amount shows the pay amount followed
            // by 金豆.
            TextBean.PageEntity.ResultEntity order = data.get(position);
            ((TextView) convertView.findViewById(R.id.money_detail$title$text)).setText("订单编号:  " + order.getOrderNumber());
            ((TextView) convertView.findViewById(R.id.money_detail$time$text))
                    .setText(DateUtils.formatDate(order.getCreateTime(), "yyyy-MM-dd HH:mm"));
            ((TextView) convertView.findViewById(R.id.money_detail$amount$text)).setText(order.getPayAmount() + "金豆");
            return convertView;
        }
    }
}
