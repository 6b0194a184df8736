/*
 * A deprecated staggered-grid "show" feed with pull-to-refresh, driven by DadaShowPresenter2. A
 * refresh resets the presenter's page and reloads; loadMore and loadPage hand paging to the
 * presenter, and loadPage passes a DadaLoadCallback bound to this fragment. Loaded items come back
 * through showShows, which binds them on the UI thread.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.presenter.DadaShowPresenter2;
import com.velbenor.sports.views.adapter.ShowGridAdapter;
import com.velbenor.sports.views.widget.PullToRefreshGrid;

import java.util.List;

@Deprecated
public class DadaShowFragment extends BasePagerFragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<StaggeredGridView> {
	PullToRefreshGrid gridView;
	ShowGridAdapter adapter;
	private DadaShowPresenter2 presenter;
	StaggeredGridView staggeredGrid = null;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_dada_show;
	}

	@Override
	protected void initViews(View v) {
		super.initViews(v);
		gridView = (PullToRefreshGrid) v.findViewById(R.id.lv);
		// 添加PullToRefresh监听事件
		gridView.setOnRefreshListener(this);
		presenter = new DadaShowPresenter2(this);
		// 获取数据
		presenter.init();
	}

	@Override
	public void loadPage() {
		// The callback keeps a reference to this fragment, so results are delivered back to it.
		presenter.loadPage(new DadaLoadCallback(this));
	}

	// 点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		presenter.onItemClick(position, id);
	}

	/**
	 * The title is set on the new instance, and the page index goes into the arguments under
	 * "index".
	 */
	public static DadaShowFragment newInstance(int pageNo, String title) {
		DadaShowFragment fragment = new DadaShowFragment();
		fragment.setTitle2(title);
		Bundle bundle = new Bundle();
		bundle.putInt("index", pageNo);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getFilterIcon() {
		return R.drawable.right_add;
	}

	@Override
	public void startRefreshing() {
		// Unlike the activity list, this passes true to setRefreshing, then calls onRefresh
		// directly so the reload starts at once.
		gridView.setRefreshing(true);
		onRefresh(gridView);
	}

	// 下拉刷新
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Resetting first makes the reload start from the first page.
		presenter.resetPage();
		presenter.loadData();
	}

	@Override
	public void hideLoadding() {
		gridView.onRefreshComplete();
	}

	// 显示数据
	public void showShows(final List<DadaShowInfo.ShowInfo> shows) {
		// Posted to the UI thread so the grid is bound on the main thread even when the load
		// finishes elsewhere.
		runOnUiThread(new ShowShowsTask(this, shows));
	}

	public void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}

	public void scrollToTop() {
		staggeredGrid.setSelection(0);
	}

	@Override
	public void loadMore() {
		presenter.loadMore();
	}
}
