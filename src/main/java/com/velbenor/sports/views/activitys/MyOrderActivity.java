/*
 * Lists the user's orders in a pull-to-refresh list backed by MyOrderPresenter. Both a pull and
 * the initial refreshOrders call clear the presenter's cache and reload, and loadMore asks for
 * further data. Results arrive through showOrders, which hands them to MyOrderListRunnable on the
 * UI thread. Choosing an order opens PreparePayActivity.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.OrderInfo;
import com.velbenor.sports.presenter.MyOrderPresenter;
import com.velbenor.sports.views.adapter.OrderListAdapter;
import com.velbenor.sports.views.callback.OrderListener;

import java.util.List;

public class MyOrderActivity extends BasePagerActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, OrderListener {
	ListView listView;
	PullToRefreshListView refreshList;
	OrderListAdapter orderAdapter;
	private MyOrderPresenter presenter;
	@Override
	public int getContentLayoutId() {
		return R.layout.activity_my_order;
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		refreshList = (PullToRefreshListView) findViewById(R.id.lv_list);
		setTitle(getStringFromResoure(R.string.title_my_order));
		setLeftButtonResoure(null);
		presenter=new MyOrderPresenter(this);
		presenter.showOrders();
		
		refreshList.setOnRefreshListener(this);
		// Shows the refresh indicator and runs the same reload as a manual pull; hideLoadding ends
		// the indicator.
		refreshOrders();
	}
	public void showOrders(List<OrderInfo> orders) {
		// runOnUiThread puts the list update on the main thread, whatever thread the presenter
		// calls from.
		runOnUiThread(new MyOrderListRunnable(this, orders));
	}
	public void refreshOrders(){
		refreshList.setRefreshing(true);
		onRefresh(refreshList);
	}
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {

		presenter.clearCache();
		presenter.onLoadData();

	}
	@Override
	public void hideLoadding() {
		refreshList.onRefreshComplete();
	}




	/**
	 * Passes the value to the adapter's setCurrentTime and redraws the rows.
	 */
	public void updateOrder(long pos){
		orderAdapter.setCurrentTime(pos);
		orderAdapter.notifyDataSetChanged();
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
	
	}
	@Override
	public void loadMore() {
		presenter.loadData();
	}

	@Override
	public void onOrderSelected(OrderInfo order) {
		openPayment(order);
	}



	/**
	 * Sends the order under key_order and its activity info under key_entity.
	 */
	public void openPayment(OrderInfo order) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("key_order", order);
		bundle.putSerializable("key_entity", order.getActivityInfo());
		toActivity(PreparePayActivity.class, bundle);
	}
}
