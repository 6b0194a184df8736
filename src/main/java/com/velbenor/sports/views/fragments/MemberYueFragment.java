/*
 * A pull-to-refresh feed of member posts driven by MemberYuePresenter2, which also handles clicks,
 * long clicks, paging and filters. The fragment registers with EventBus while attached and reloads
 * from the first page when a MemberYueDetialActivity or MemberYuePostActivity instance is posted.
 * Filter results from an Intent become presenter filters and trigger the same reload. It can also
 * show or hide the host's bottom tabs and open a full-screen image pager.
 */
package com.velbenor.sports.views.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.MemberYueInfo;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.presenter.MemberYuePresenter2;
import com.velbenor.sports.views.FilterDialog;
import com.velbenor.sports.views.ScrollToTopable;
import com.velbenor.sports.views.adapter.TopicAdapter;
import com.velbenor.sports.views.callback.MainTabsCallback;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.activitys.ImagePageActivity;
import com.velbenor.sports.views.activitys.MemberYueDetialActivity;
import com.velbenor.sports.views.activitys.MemberYuePostActivity;
import com.velbenor.sports.views.activitys.TabsMainActivity;
import com.velbenor.sports.views.widget.PullToRefreshInterListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.util.List;

public class MemberYueFragment extends BasePagerFragment implements
		PullToRefreshBase.OnRefreshListener, MainTabsCallback, ScrollToTopable {
	ListView listView;
	TopicAdapter adapter;
	PullToRefreshInterListView refreshList;

	private MemberYuePresenter2 presenter;
	private FilterDialog filterDialog;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_member_yue;
	}

	public static MemberYueFragment newInstance(int pageNo) {
		MemberYueFragment fragment = new MemberYueFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", pageNo);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initViews(View v) {
		super.initViews(v);
		refreshList = (PullToRefreshInterListView) v
				.findViewById(R.id.lv_list);
		presenter = new MemberYuePresenter2(this);
		presenter.init();
		refreshList.setOnRefreshListener(this);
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

	@Subscribe
	public void onEventMainThread(MemberYueDetialActivity activity) {
		startRefreshing();
	}
	
	@Subscribe
	public void onEventMainThread(MemberYuePostActivity activity) {
		startRefreshing();
	}

	@Override
	public void loadPage() {
		// The callback is bound to this fragment so page results come back here.
		presenter.loadPage(new MemberLoadCallback(this));
	}

	@Override
	public void startRefreshing() {
		refreshList.setRefreshing(true);
		onRefresh(refreshList);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		presenter.resetPage();
		presenter.loadData();
	}

	@Override
	public void hideLoadding() {
		refreshList.onRefreshComplete();
	}

	public void showMemberYues(final List<MemberYueInfo.MemberYue> memberYues) {
		runOnUiThread(new ShowMemberYuesTask(this, memberYues));
	}

	public void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(int position, long id) {
		presenter.onItemClick(position, id, false);
	}

	@Override
	public void onItemLongClick(int position, long id) {
		presenter.onItemClick(position, id, true);
	}

	@Override
	public int getFilterIcon() {
		return R.drawable.icon_shuaixuan;
	}

	@Override
	public void loadMore() {
		presenter.loadMore();
	}

	/**
	 * The dialog is kept in a field and gets no listener here; filtering is applied in
	 * onFilterResult.
	 */
	public void showFilterDialog() {
		filterDialog = new FilterDialog(this.getContext());
		filterDialog.setOwnerActivity(getActivity());
		filterDialog.showFilter();
	}

	@Override
	public void openImagePage(List<ImageInfo> imgs, int position) {
		Bundle bundle = new Bundle();
		// The cast requires the list to be Serializable; the position goes along so the pager
		// opens on the tapped image.
		bundle.putSerializable("key_imgs_obj", (Serializable) imgs);
		bundle.putInt("key_img_position", position);
		toActivity(ImagePageActivity.class, bundle);

	}

	@Override
	public void bindActivity(BaseActivity activity) {
		presenter.bindActivity(activity);
	}

	@Override
	public void onFilterResult(Intent data) {
		// A sex value equal to the "all" string becomes an empty string. The time array and sport
		// type are passed as received, and either may be null if the extra is missing.
		presenter
				.setFilter(getStringFromResoure(R.string.text_screen_all).equals(
						data.getStringExtra("key_sex")) ? "" : data
						.getStringExtra("key_sex"), data
						.getStringArrayExtra("key_time"),
						(SportsTypeInfo.SportType) data.getSerializableExtra("key_sport_type"));
		// Same steps as startRefreshing: show the refreshing state, then reload from the first
		// page.
		refreshList.setRefreshing(true);
		onRefresh(refreshList);
	}

	@Override
	public String getTitle() {
		return "勾哒";
	}

	@Override
	public void showMainTabs() {
		// Only a TabsMainActivity host is told to show its bottom layout; any other host, or none,
		// is a no-op.
		if(getActivity() != null && getActivity() instanceof TabsMainActivity){
			((TabsMainActivity)getActivity()).showBottomLayout();
		}
	}

	@Override
	public void hideMainTabs() {
		if(getActivity() != null && getActivity() instanceof TabsMainActivity){
			((TabsMainActivity)getActivity()).hideBottomLayout();
		}
	}

	@SuppressLint("Recycle")
	@Override
	public void scrollToTop() {
		// The cancel event ends any touch or fling in progress so the jump to position 0 sticks.
		// The obtained MotionEvent is not recycled, which is why the Recycle lint check is
		// suppressed.
		if (listView != null) {
			listView.dispatchTouchEvent(MotionEvent.obtain(
					SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
					MotionEvent.ACTION_CANCEL, 0, 0, 0));
			listView.setSelection(0);
		}
	}
}
