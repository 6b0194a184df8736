/*
 * A pull-to-refresh list of activities whose loading, paging and item clicks are handled by
 * ActivityYuePresenter. Every reload goes through startRefreshing, which enters the refreshing
 * state and calls onRefresh directly, so the presenter resets to the first page and loads again.
 * Filter callbacks (sport type, city, reset) change the presenter's query before that reload.
 * Results come back through showActivities, which moves list binding onto the UI thread.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.presenter.ActivityYuePresenter;
import com.velbenor.sports.views.FilterDialog;
import com.velbenor.sports.views.adapter.ActivityListAdapter;

import java.util.List;

public class ActivityYueFragment extends BasePagerFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, FilterDialog.FilterListener {
	ListView listView;
	ActivityListAdapter adapter;
	PullToRefreshListView refreshList;

	private ActivityYuePresenter presenter;

	/**
	 * The page index is stored under "index" in the arguments so it survives fragment recreation.
	 */
	public static ActivityYueFragment newInstance(int pageNo) {
		ActivityYueFragment fragment = new ActivityYueFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", pageNo);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_activity_yue;
	}

	@Override
	protected void initViews(View v) {
		super.initViews(v);
		refreshList = (PullToRefreshListView) v.findViewById(R.id.lv_list);
		presenter = new ActivityYuePresenter(this);
		presenter.init();
		refreshList.setOnRefreshListener(this);
		// Loads the first page as soon as the views exist, with no pull from the user.
		startRefreshing();
	}

	@Override
	public void startRefreshing() {
		refreshList.setRefreshing(false);
		// onRefresh is called directly rather than left to the list widget, so a programmatic
		// refresh always reaches the presenter.
		onRefresh(refreshList);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// The page is reset before loading, so a refresh replaces the list with the first page
		// instead of appending.
		presenter.resetPage();
		presenter.loadData();
	}

	@Override
	public void hideLoadding() {
		refreshList.onRefreshComplete();
	}

	public void showActivities(final List<ActivityRecommendInfo.ActivityInfo> activitys) {
		// Binding is posted to the UI thread, so this can be called from a background load
		// callback.
		runOnUiThread(new ShowActivitiesTask(this, activitys));
	}

	public void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		presenter.onItemClick(position, id);
	}

	@Override
	public int getFilterIcon() {
		return R.drawable.icon_shuaixuan;
	}

	@Override
	public void loadMore() {
		presenter.loadMore();
	}

	public void showFilterDialog() {
		FilterDialog filterDialog = new FilterDialog(getContext());
		filterDialog.setOwnerActivity(getActivity());
		filterDialog.setFilterListener(this);
		filterDialog.showFilter();
	}

	@Override
	public String getTitle() {
		return "活动";
	}

	@Override
	public void resetFilter() {
		presenter.setCity((String) null);
		presenter.setSportCategory(null, null);
		startRefreshing();
	}

	@Override
	public void onSportTypeSelected(SportsTypeInfo.SportType type) {
		// A type with no parent name goes in the second category slot, otherwise in the first. A
		// null type keeps the current category but still reloads.
		if (type != null) {
			if (TextUtils.isEmpty(type.getParentName())) {
				presenter.setSportCategory(null, type.getCategoryCode());
			} else {
				presenter.setSportCategory(type.getCategoryCode(), null);
			}
		}
		startRefreshing();
	}

	@Override
	public void onCitySelected(String provinceName, String cityName,
			String countyName) {
		// Choosing the county entry equal to the in_city string sets the city filter to an empty
		// string; any other county name is used as the filter.
		presenter.setCity((getStringFromResoure(R.string.in_city).equals(countyName)) ? ""
				: countyName);
		startRefreshing();
	}
}
