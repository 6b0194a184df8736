package com.velbenor.sports.views.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.SportHistoryInfo;
import com.velbenor.sports.presenter.SportHistoryPresenter;
import com.velbenor.sports.views.activitys.TrackActivity;
import com.velbenor.sports.views.adapter.SportHistoryAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

/**
 * 历史运动碎片
 */
public class SportHistoryFragment extends BasePagerFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

	private PullToRefreshListView pullList;
	private ListView listView;
	private SportHistoryPresenter presenter;

	private SportHistoryAdapter adapter;


	@Override
	public int getLayoutId() {
		return R.layout.fragment_sport_history;
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		pullList = (PullToRefreshListView) view.findViewById(R.id.lv_list);
		pullList.setOnRefreshListener(this);

		presenter = new SportHistoryPresenter(this);
		presenter.showHistory(); // 从缓存显示
		pullList.setRefreshing(true);
		onRefresh(pullList);

	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		presenter.resetPage();
		presenter.onLoadData();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 创建fragment
	 */
	public static SportHistoryFragment newInstance(int index, String title) {
		SportHistoryFragment f = new SportHistoryFragment();
		// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putInt("index", index);
		f.setArguments(args);
		f.setTitle2(title);
		return f;
	}

	/**
	 * 载入数据
	 */
	public void showHistory(List<SportHistoryInfo.SportHistory> data) {
		listView = (ListView) pullList.getRefreshableView();
		this.bindListView(listView);
		listView.setOnItemClickListener(this);

		adapter = new SportHistoryAdapter(getContext(), data);
		listView.setAdapter(adapter);

	}

	@Override
	public void onLoadMore2() {
		presenter.loadMore();
	}

	/**
	 * 刷新数据
	 */
	public void refreshList() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void hideLoadding() {
		pullList.onRefreshComplete();
	}

	@Override
	public void showLoadding(String msg) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		presenter.openTrack(position, id);
	}

	/**
	 * 再开始活动启动时刷新
	 */
	@Subscribe
	public void onEventMainThread(TrackActivity obj) {
		pullList.setRefreshing(true);
		onRefresh(pullList);
	}
}
