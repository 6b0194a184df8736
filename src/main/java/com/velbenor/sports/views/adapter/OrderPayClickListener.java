/*
 * On a tap, hands the OrderInfo kept in the pay button's tag to onOrderSelected. The tag is null
 * for orders without activity info, and nothing is sent when no listener is set.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

import com.velbenor.sports.model.bean.OrderInfo;

class OrderPayClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;

    OrderPayClickListener(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            OrderInfo order = (OrderInfo) v.getTag();
            adapter.listener.onOrderSelected(order);
        }
    }
}
