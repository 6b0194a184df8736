/*
 * Shows a list of recommended activities by hosting one ActivityRecommendFragment in the content
 * container, with a filter button that opens a FilterDialog. The dialog calls back into this
 * activity, which writes the chosen location or category onto the fragment's presenter. Each
 * callback then ends in refreshData, so every filter change reloads the list.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.views.FilterDialog;
import com.velbenor.sports.views.fragments.ActivityRecommendFragment;

/**
 * 推荐活动界面
 */
public class ActivityRecommendActivity extends BaseActivity implements
		FilterDialog.FilterListener {

	private FilterDialog filterDialog;
	private ActivityRecommendFragment fragment;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_recommend_activity;
	}

	@Override
	protected void initViews() {
		super.initViews();
		findViewById(R.id.top).setBackgroundColor(Color.parseColor("#0c0d11"));
		setTitle(getStringFromResoure(R.string.text_tuijian_activity));
		fragment=ActivityRecommendFragment.newInstance(0);
		// When the activity is recreated, the fragment manager already holds the earlier fragment
		// in R.id.content. Reusing it avoids stacking a second fragment, and the instance built on
		// the line above is then dropped.
		if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof ActivityRecommendFragment) {
			fragment = (ActivityRecommendFragment) getSupportFragmentManager().findFragmentById(R.id.content);
		} else {
			getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
		}
		setLeftButtonResoure(getStringFromResoure(R.string.text_back));
		setRightButtonResoure3(R.drawable.icon_shuaixuan);
	}

	@Override
	public void onClickRight3(View v) {
		showFilterDialog();
	}

	/**
	 * A new dialog is built on every tap, so the dialog itself keeps no filter state between
	 * openings.
	 */
	public void showFilterDialog() {
		filterDialog = new FilterDialog(ActivityRecommendActivity.this);
		filterDialog.setOwnerActivity(getActivity());
		filterDialog.setFilterListener(this);
		filterDialog.showDialog();
	}

	@Override
	public void onFilterReset() {
		fragment.getPresenter().setLocation(null);
		fragment.getPresenter().setCategory(null,null);
		fragment.refreshData();
	}

	@Override
	public void onSportTypeSelected(SportsTypeInfo.SportType sportType) {
		// A null type leaves the current category as it is, but the list still reloads.
		if (sportType != null) {
			// a type without a parent is a top-level category
			if (TextUtils.isEmpty(sportType.getParentName())) {
				fragment.getPresenter().setCategory(null,sportType.getCategoryCode());
			} else {
				fragment.getPresenter().setCategory(sportType.getCategoryCode(),null);
			}
		}
		fragment.refreshData();
	}

	@Override
	public void onFilterSelected(String startTime, String endTime, String location) {
		fragment.getPresenter().setLocation(location);
		fragment.refreshData();
	}
}
