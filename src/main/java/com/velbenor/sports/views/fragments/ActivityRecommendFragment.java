/*
 * Lists recommended activities with pull-to-refresh, and the work goes through an
 * ActivityRecommendPresenter that receives this fragment. initViews creates the presenter, asks it
 * to show activities, and starts a first refresh. Each refresh clears the presenter cache and
 * reloads it. showActivities hands the new list to a runnable on the UI thread. The filter menu
 * callbacks change the presenter's keyword or filters and then refresh again, and scrollToTop and
 * the tab callbacks react to navigation in the main tab screen.
 */
package com.velbenor.sports.views.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.presenter.ActivityRecommendPresenter;
import com.velbenor.sports.views.MenuDialog;
import com.velbenor.sports.views.activitys.TabsMainActivity;
import com.velbenor.sports.views.adapter.RecommendListAdapter;

import java.util.List;

public class ActivityRecommendFragment extends BasePagerFragment implements AdapterView.OnItemClickListener,
																			PullToRefreshBase.OnRefreshListener,MenuDialog.MenuListener{
	ListView listView2;
	RecommendListAdapter adapter;
	PullToRefreshListView pullListView;
	private ActivityRecommendPresenter presenter;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_recommend;
	}
	public static ActivityRecommendFragment newInstance(int position) {
		ActivityRecommendFragment fragment = new ActivityRecommendFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ARG_INDEX, position);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);
		pullListView =(PullToRefreshListView) rootView.findViewById(R.id.lv_list);
		// The presenter must exist before refreshData runs, because onRefresh calls it straight
		// away.
		presenter = new ActivityRecommendPresenter(this);
		presenter.showActivities();
		pullListView.setOnRefreshListener(this);
		refreshData();
	}
	
	@Override
	public void refreshData(){
		// Shows the refresh indicator, then calls onRefresh by hand, so a programmatic refresh
		// runs the same path as a user pull.
		pullListView.setRefreshing(true);
		onRefresh(pullListView);
	}
	
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {	
		// The cache is cleared before loading, so a refresh starts over instead of adding to
		// earlier pages.
		presenter.clearCache();
		presenter.onLoadData();
	}
	@Override
	public void hideLoadding() {
		pullListView.onRefreshComplete();
	}

	
	public void showActivities(List<ActivityRecommendInfo.ActivityInfo> list){
		// Nothing runs if the fragment has no activity, because runOnUiThread in BaseFragment
		// drops the runnable in that case.
		runOnUiThread(new ActivityRecommendListRunnable(this, list));
	}

	public void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		presenter.openActivity(position, id);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is handed to the presenter, and super is not called.
		presenter.handleActivityResult(requestCode,resultCode,data);
	}
	
	@Override
	public void onLoadMore2() {
		presenter.loadData();
		
	}

	public ActivityRecommendPresenter getPresenter() {
		return presenter;
	}
	@Override
	public String getTitle() {
		return "活动";
	}
	
	@Override
	public int getFilterIcon() {
		return R.drawable.icon_shuaixuan;
	}
	
	public void showFilterDialog(){
		MenuDialog dialog2 = new MenuDialog(getContext());
		dialog2.setOwnerActivity(getActivity());
		dialog2.setListener(this);
		dialog2.display();
	}
	@Override
	public void onAllSelected() {
		// Clears both the keyword and the category filter, so the refresh returns the unfiltered
		// list.
		presenter.setKeyword((String)null);
		presenter.setFilters(null,null);
		refreshData();
	}
	@Override
	public void onSportTypeSelected(SportsTypeInfo.SportType sportType) {
		// A null sport type leaves the current filters unchanged, but the list still refreshes.
		if(sportType != null){
			presenter.setFilters(sportType.getCategoryCode(),null);
		}
		refreshData();
	}
	@Override
	public void onAreaSelected(String province, String city, String area) {
		// Province and city are ignored. Choosing the in-city entry sets an empty keyword, not
		// null; any other area name becomes the keyword.
		presenter.setKeyword(getStringFromResoure(R.string.in_city).equals(area)?"":area);
		refreshData();
	}
	@Override
	public void onTabRefresh() {
		//在主界面隐藏底部导航
		if(getActivity()!= null && getActivity() instanceof TabsMainActivity){
			((TabsMainActivity) getActivity()).hideBottomLayout();
		}
	}
	@Override
	public void onResetScroll() {
		//在主界面显示底部导航
		if(getActivity()!= null && getActivity() instanceof TabsMainActivity){
			((TabsMainActivity) getActivity()).showBottomLayout();
		}
	}
	@SuppressLint("Recycle")
	@Override
	public void scrollToTop() {
		// Does nothing until both the adapter and listView2 have been set.
		if(adapter != null && listView2 != null){
			 // send a cancel event so any ongoing touch stops before jumping to the top
			listView2.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));

			listView2.setSelection(0);
		}
	}

}
