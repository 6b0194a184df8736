package com.velbenor.sports.views.callback;

import com.velbenor.sports.model.bean.OrderInfo;

/**
 * Callback that reports the order chosen by the user.
 */
public interface OrderListener {
    public void onOrderSelected(OrderInfo order);
}
