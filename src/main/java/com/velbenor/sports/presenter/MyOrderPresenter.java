/*
 * Loads order lists in two modes, chosen by which constructor was used. A fragment-backed
 * presenter (mall orders) pages through goodsOrderListApi directly via requestData, filtering by
 * orderStatus. An activity-backed presenter loads through OrderListModel.loadOrders and
 * OrderListHandler. onLoadData picks the path by checking whether fragment is set, and loading
 * blocks overlapping requests.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.OrderListModel;
import com.velbenor.sports.model.info.MyOrderInfo;
import com.velbenor.sports.views.activitys.MyOrderActivity;
import com.velbenor.sports.views.fragments.MyOrderFragment;

/**
 * 我的订单相关操作
 * 
 */
public class MyOrderPresenter extends BasePresenter {

	OrderListModel orderModel;// 服务类
	MyOrderActivity activity;// 当前view操作类
	boolean loading;
	MyOrderFragment fragment;// 商城订单
	/**
	 * Negative means no status filter, so the parameter is left out of the request.
	 */
	private int orderStatus = -1;// -1全部 0待付款 1待发货 2待收货

	public MyOrderPresenter(MyOrderActivity activity) {
		this.activity = activity;
		orderModel = new OrderListModel(this.activity.getActivity());
		this.model = orderModel;
		this.view = activity;
	}

	public MyOrderPresenter(MyOrderFragment fragment) {
		this.fragment = fragment;
		orderModel = new OrderListModel(fragment.getActivity());
		this.model = orderModel;
		this.view = fragment;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	/** 商城订单：取当前页，交给界面追加 */
	public void requestData() {
		if (loading) {
			return;
		}
		// Set before sending and cleared in the handler's onFinish, so a call made while a page is
		// in flight returns immediately.
		loading = true;
		RequestParams params = new RequestParams();
		// E.g. status 1 sends orderStatus=1, while -1 sends no orderStatus parameter.
		if (orderStatus >= 0) {
			params.put("orderStatus", Integer.toString(orderStatus));
		}
		params.put("pageIndex", Integer.toString(orderModel.getPageIndex()));
		params.put("pageSize", Integer.toString(orderModel.getPageSize()));
		ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.goodsOrderListApi, params,
				new ViewResponseHandler<MyOrderInfo>(fragment, MyOrderInfo.class, false) {
					@Override
					void onResult(MyOrderInfo result) {
						// A missing result map or page passes null to the fragment instead of a
						// list.
						fragment.showOrders(result.getResultMap() == null || result.getResultMap().getPage() == null
								? null : result.getResultMap().getPage().getResult());
						// Called after the fragment receives the rows, so the base presenter's
						// paging reacts to data already shown.
						onDataLoaded();
					}

					@Override
					public void onFinish() {
						// Runs the base handler's finish first, then allows the next request.
						super.onFinish();
						loading = false;
					}
				});
	}

	public void showOrders() {
		activity.showOrders(orderModel.getOrders());
	}

	@Override
	public void onLoadData() {
		if (fragment != null) {
			requestData(); // 商城订单：下一页
			return;
		}
		// Activity mode only checks the flag here; requestData is the method that sets it.
		if (!loading) {
			orderModel.loadOrders(new OrderListHandler(this));
		}
	}

}
