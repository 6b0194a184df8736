/*
 * Hosts the indoor run flow as three fragments from BaseWithFragmentActivity: start at 0, running
 * at 1 and finish at 2. passDataToFinishFragment advances the step, hands the run Bundle to the
 * finish fragment and switches the toolbar to the finish style. What back press does depends on
 * currentIndex.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.IndoorRunFinishFragment;
import com.velbenor.sports.views.fragments.IndoorRunStartFragment;
import com.velbenor.sports.views.fragments.IndoorRunningFragment;
import com.velbenor.sports.views.interfaces.FragmentHost;

/**
 * 室内跑步
 */
public class IndoorRunActivity extends BaseWithFragmentActivity implements
		FragmentHost {

	/**
	 * Holds the fragment most recently built by createFragment; onBackPressed casts it according
	 * to currentIndex.
	 */
	BaseFragment currentFragment;// 当前显示的Fragment
	private int currentMode;// 状态

	private ImageView shareButton;
	private ImageView moreButton;

	public final static String KEY_TIME = "time";// 跑步时间
	public final static String KEY_DISTANCE = "distance";// 跑步距离
	public final static String KEY_STEP = "step";// 跑步步数
	public final static String KEY_INDOOR_DATA = "indoor_data";// 跑步数据


	@Override
	public BaseFragment createFragment(int position) {
		// A position outside 0 to 2 returns whatever fragment was built last.
		switch (position) {
		case 0:
			currentFragment = IndoorRunStartFragment.newInstance(0);
			break;
		case 1:
			currentFragment = IndoorRunningFragment.newInstance(1);
			break;
		case 2:
			currentFragment = IndoorRunFinishFragment.newInstance(2);
			break;
		}
		return currentFragment;
	}

	/**
	 * 跑步结束页面显示跑步的相关数据
	 */
	public void showFinishData(Bundle bundle) {
		// Reads the finish slot directly; the type check means a missing or different fragment
		// leaves both the data and the toolbar unchanged.
		BaseFragment fragment = fragments
				.get(2);
		if (fragment != null
				&& fragment instanceof IndoorRunFinishFragment) {
			((IndoorRunFinishFragment) fragment).loadRunData(bundle);
			setupFinishToolbar();
		}
	}

	/**
	 * 跑步结束：切到结束页并显示这次的数据
	 */
	public void passDataToFinishFragment(Bundle bundle) {
		// showNextStep runs first, then the data is loaded into fragments.get(2) and the finish
		// toolbar is applied.
		showNextStep();
		showFinishData(bundle);
	}

	@Override
	public int getFragmentCount() {
		return 3;
	}

	@Override
	protected void initView() {
		super.initView();
		showFragment(currentIndex);
		setToolbarTitle("");
		setToolbarBackground(R.color.indoor_bg);
		setBackIcon(R.drawable.btn_back_white);
		setCenterTitle("室内跑步", getResources().getColor(R.color.normal_bg));
	}

	public void setupFinishToolbar() {
		setToolbarBackground(R.drawable.bg_run_record_top);
		setBackIcon(R.drawable.btn_back_white);
		setCenterTitle("", getResources().getColor(R.color.normal_bg));
		shareButton = getRightImage();
		// Both toolbar buttons start hidden; setShareButtonVisible and setMoreButtonVisibility
		// reveal them later.
		shareButton.setVisibility(View.GONE);
		shareButton
				.setOnClickListener(new IndoorRunLeftClickListener(this));
		moreButton = getSecondRightImage();
		moreButton.setVisibility(View.GONE);
		moreButton
				.setOnClickListener(new IndoorRunRightClickListener(this));
	}

	/**
	 * Despite its name, true makes the button visible and clickable, and false hides it and
	 * disables clicks.
	 */
	public void setShareButtonVisible(boolean hide) {
		if (!hide) {
			shareButton.setVisibility(View.GONE);
		} else {
			shareButton.setVisibility(View.VISIBLE);
		}
		shareButton.setClickable(hide);
	}

	public ImageView getShareButton() {
		if (shareButton != null) {
			return shareButton;
		}
		return null;
	}

	public void hideToolbarButtons() {
		setBackDrawable(null);
		shareButton.setVisibility(View.GONE);
		moreButton.setVisibility(View.GONE);
	}

	@Override
	public void onClickShare(View view) {

	}


	public void setMoreButtonVisibility(int show) {
		moreButton.setVisibility(show);
	}

	/**
	 * 返回键
	 */
	@Override
	public void onBackPressed() {
		// On the start page, back logs an analytics event, releases the start fragment and closes.
		// On the running page it asks the running fragment to finish and ignores any exception. On
		// the finish page it simply closes.
		if (currentIndex == 0) {
			MobclickAgent.onEvent(getActivityContext(), "室内跑步返回");
			if (currentFragment instanceof IndoorRunStartFragment) {
				((IndoorRunStartFragment) currentFragment).release();
				finish();
			}
		} else if (currentIndex == 1) {
			try {
			((IndoorRunningFragment) currentFragment).triggerFinish();
			}catch(Exception e){

			}
		} else {
			finish();
		}
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Saved state is ignored and the start fragment is always shown.
		showFragment(0);
	}

	@Override
	public void finish() {
		super.finish();
		// currentIndex is reset to 0 after the page finishes.
		currentIndex = 0;
	}

}
