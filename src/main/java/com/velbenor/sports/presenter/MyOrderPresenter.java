package com.velbenor.sports.presenter;

import com.velbenor.sports.model.OrderListModel;
import com.velbenor.sports.views.activitys.MyOrderActivity;

/**
 * 我的订单相关操作
 * 
 */
public class MyOrderPresenter extends BasePresenter {

	OrderListModel orderModel;// 服务类
	MyOrderActivity activity;// 当前view操作类
	boolean loading;

	public MyOrderPresenter(MyOrderActivity activity) {
		this.activity = activity;
		orderModel = new OrderListModel(this.activity.getActivity());
		this.model = orderModel;
		this.view = activity;
	}

	public void showOrders() {
		activity.showOrders(orderModel.getOrders());
	}

	@Override
	public void onLoadData() {
		if (!loading) {
			orderModel.loadOrders(new OrderListHandler(this));
		}
	}

}
