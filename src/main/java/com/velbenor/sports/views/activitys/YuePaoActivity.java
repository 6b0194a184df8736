/*
 * Paged, pull-to-refresh list of yue-pao posts with an age filter picked from a wheel dialog.
 * YuePaoPresenter2 loads pages and handles taps, adds and activity results; each load passes the
 * current selectedAge and a 0L second argument. List data reaches the screen through showList,
 * which hands the work to the UI thread.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import antistatic.spinnerwheel.WheelVerticalView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.YuePaoPresenter2;
import com.velbenor.sports.model.bean.YuePaoInfo;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.adapter.ArrayWheelAdapter;
import com.velbenor.sports.views.adapter.YuePaoAdapter;
import com.velbenor.sports.views.widget.AppDialog;

import java.util.List;

/**
 * 约跑界面
 * 
 * 
 */
public class YuePaoActivity extends BasePagerActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	ListView listView;

	YuePaoAdapter adapter;

	PullToRefreshListView refreshList;

	private YuePaoPresenter2 presenter;

	WheelVerticalView ageWheel;

	private TextView sureView;

	/**
	 * Wheel labels read from the menu_limited array each time the dialog opens.
	 */
	private String[] ageItems;

	/**
	 * Age filter sent with every load; 0 until a selection sets it.
	 */
	int selectedAge;

	AppDialog ageDialog;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_yue_pao;
	}

	@Override
	protected void initViews() {
		super.initViews();
		refreshList = (PullToRefreshListView) findViewById(R.id.lv_list);
		presenter = new YuePaoPresenter2(this);
		presenter.init();
		setTitle(getStringFromResoure(R.string.title_yue_pao));
		setLeftButtonResoure(null);
		refreshList.setOnRefreshListener(this);
		setRightButtonResoure3(R.drawable.icon_shuaixuan);
		// Triggers the first load right away with the default filter.
		startRefresh();
	}

	public void startRefresh() {
		refreshList.setRefreshing(true);
		onRefresh(refreshList);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Starting over from the first page keeps a refresh from appending to the old pages.
		presenter.resetPage();
		presenter.loadList(selectedAge, 0L);
	}

	@Override
	public void hideLoadding() {
		// Unlike the other overrides here it does not call super, so only the refresh spinner is
		// stopped.
		refreshList.onRefreshComplete();
	}

	@Override
	public void onClickRight3(View view) {
		// The picker layout is inflated again on every tap, so each dialog starts with a fresh
		// wheel.
		View contentView = View.inflate(getContext(),
				R.layout.layout_selected_age, null);
		ageWheel = (WheelVerticalView) contentView.findViewById(R.id.wv_age);
		ageItems = getResources().getStringArray(R.array.menu_limited);
		ageWheel.setViewAdapter(new ArrayWheelAdapter(getContext(), ageItems));
		sureView = (TextView) contentView.findViewById(R.id.tv_sure);
		sureView.setOnClickListener(new AgeSelectListener(this));
		ageDialog = new AppDialog(this);
		ageDialog.setContentView(contentView);
		// Dialog is wrap-content wide and 250dp high, converted to pixels for this screen.
		ageDialog.showDialog(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT,
				DensityUtil.dip2px(getContext(), 250));
	}

	public void showList(List<YuePaoInfo.YuePao> pao) {
		// Posted to the UI thread, so the presenter may call this from a background thread.
		runOnUiThread(new YuePaoListUpdater(this, pao));
	}

	public void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		presenter.onItemClicked(position, id);
	}

	@Override
	public void loadMore() {
		// Loads the next page with the same filter that refresh uses.
		presenter.loadMoreList(selectedAge, 0L);
	}

	public void onClickAdd(View view) {
		presenter.addYuePao();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded to the presenter without calling super.
		presenter.onActivityResult(requestCode, resultCode, data);
	}

}
