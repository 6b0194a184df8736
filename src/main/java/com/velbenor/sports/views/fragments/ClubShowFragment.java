/*
 * Shows a paged, pull-to-refresh list of clubs backed by a ClubListPresenter. Refreshing resets
 * the page and reloads, onLoadMore2 fetches the next page, results reach the list through
 * ClubShowInitTask on the UI thread, and taps or join requests go to the presenter with the row
 * position.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.presenter.ClubDetailPresenter;
import com.velbenor.sports.presenter.ClubListPresenter;
import com.velbenor.sports.views.adapter.ClubListAdapter2;
import com.velbenor.sports.views.callback.AddIdPosListener;

import java.util.List;

public class ClubShowFragment extends BasePagerFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, AddIdPosListener {
	PullToRefreshListView refreshLayout;
	ListView listView3 = null;

	ClubListAdapter2 adapter;
	private ClubListPresenter presenter;
	private ClubDetailPresenter detailPresenter;
	private boolean loaded = false;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_club;
	}

	@Override
	protected void initViews(View v) {
		super.initViews(v);
		refreshLayout = (PullToRefreshListView) v.findViewById(R.id.lv_list);
		refreshLayout.setOnRefreshListener(this);
		presenter = new ClubListPresenter(this);
		// Prepares the list here. Data is fetched separately, through loadData or a refresh.
		presenter.showClubList();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		presenter.openClubDetailAt(position, id);
	}

	@Override
	public void loadData() {
		// The base pager fragment's load hook hands the presenter a ClubShowRefreshCallback bound
		// to this fragment.
		presenter.loadClubsWith(new ClubShowRefreshCallback(this));
	}

	public static ClubShowFragment newInstance(int position, String title) {
		ClubShowFragment fragment = new ClubShowFragment();
		fragment.setTitle2(title);
		Bundle args = new Bundle();
		args.putInt("index", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void refreshData() {
		// Shows the indicator and calls onRefresh directly, so a programmatic refresh follows the
		// same path as a pull.
		refreshLayout.setRefreshing(true);
		onRefresh(refreshLayout);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// The page is reset before loading, so a refresh replaces results starting from the first
		// page.
		presenter.resetPage();
		presenter.loadData();
	}

	@Override
	public void hideLoadding() {
		// This override only completes the pull indicator. finishLoading reaches the base class
		// version.
		refreshLayout.onRefreshComplete();
	}

	public void finishLoading() {
		super.hideLoadding();
	}

	/** 显示战队列表 */
	public void showClubs(List<ClubShowInfo.Club> clubs) {
		// Rows are applied on the UI thread through ClubShowInitTask, so the presenter can call
		// this from any thread.
		runOnUiThread(new ClubShowInitTask(this, clubs));
	}

	public void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClickAdd(long clubId, int pos) {
		// The row position travels with the club id, so the presenter knows which list entry the
		// join request came from.
		presenter.applyClub(clubId, pos);
	}

	@Override
	public void onLoadMore2() {
		presenter.loadMore();
	}
}
