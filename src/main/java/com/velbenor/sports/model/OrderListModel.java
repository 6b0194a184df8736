/*
 * Places orders, cancels them, and loads the user's orders page by page. loadOrders sends the page
 * index and size held by PagedModel. The caller stores the parsed page with setOrders for the
 * first page, or appends it with addOrders, so orders grows across pages. Placing or cancelling an
 * order only sends a request and never changes the local list, so the caller reloads afterwards.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.OrderInfo;
import com.velbenor.sports.model.info.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：下单、取消与列表
 */
public class OrderListModel extends PagedModel {
    private List<OrderInfo> orders = new ArrayList<OrderInfo>();

    public OrderListModel(Context context) {
        super(context);
    }

    public boolean isResponseOk(BaseInfo info) {
        return isSucceed(info);
    }

    public void loadOrders(AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // Both paging values are sent as decimal strings taken from PagedModel's current state.
        params.put("pageIndex", Integer.toString(getPageIndex()));
        params.put("pageSize", Integer.toString(getPageSize()));
        ApiRequestClient.getWithToken(context, ApiUrls.myOrderListApi, params, handler);
    }

    /**
     * 为活动下单
     *
     * @param productId 活动id
     * @param type      商品类型，1为活动
     */
    public void updateOrderStatus(long productId, int type, AsyncHttpResponseHandler handler) {
        // Passes productId and type to orderProduct unchanged. The local orders list is left
        // alone.
        ApiRequestClient.orderProduct(context, productId, type, handler);
    }

    /** 取消订单 */
    public void deleteOrder(long orderId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("orderId", Long.toString(orderId));
        // Posts the order id as a string with the token. Any cancelled entry stays in orders until
        // the next reload.
        ApiRequestClient.postWithToken(context, ApiUrls.cancelOrderApi, params, handler);
    }

    public List<OrderInfo> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderInfo> list) {
        // Clears and then appends through addOrders, so a null list leaves orders empty.
        orders.clear();
        addOrders(list);
    }

    public void addOrders(List<OrderInfo> list) {
        if (list != null) {
            orders.addAll(list);
        }
    }
}
