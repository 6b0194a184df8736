/*
 * Shows two IntegralWallFragment pages, 0 and 1, in a ViewPager with two text tabs and a sliding
 * indicator image. A tab click sets the current page, and updateIndicator moves the indicator from
 * a page index and scroll offset. DOW.getInstance is called in onStart, onResume and onDestroy.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmelin.android.DOW;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.IntegralWallFragment;

import java.util.ArrayList;
import java.util.List;

public class IntegralWallActivity2 extends BaseToolBarActivity implements
		View.OnClickListener {

	private ViewPager viewPager;
	private List<Fragment> fragments;

	private TextView titleText;
	private ImageView indicatorImage;
	private int indicatorWidth;
	/**
	 * Index 0 is the application tab and index 1 the task tab, matching the order of the pager
	 * pages.
	 */
	TextView[] tabViews = new TextView[2];
	TextView selectedTab;

	@Override
	public int getLayoutId() {
		return R.layout.activity_integral_wall2;
	}

	@Override
	protected void initData() {
		super.initData();
		fragments = new ArrayList<Fragment>();
		fragments.add(IntegralWallFragment.newInstance(0));
		fragments.add(IntegralWallFragment.newInstance(1));
	}

	@Override
	protected void initView() {
		super.initView();
		setToolbarBackground(R.color.white);
		setToolbarTitle("");
		// 标题
		titleText = (TextView) findViewById(R.id.toolbar$title$text);
		titleText.setText("应用推荐");
		titleText.setVisibility(View.VISIBLE);
		viewPager = (ViewPager) findViewById(R.id.integral_wall_viewpager);
		viewPager.setAdapter(new IntegralPagerAdapter(getSupportFragmentManager(), fragments));
		tabViews[0] = (TextView) findViewById(R.id.tv_tab_application);
		tabViews[1] = (TextView) findViewById(R.id.tv_tab_task);
		selectedTab = tabViews[0];
		selectedTab.setSelected(true);
		// Runs before the page listener is attached, so indicatorWidth is known before
		// updateIndicator uses it.
		initIndicator();
		tabViews[0].setOnClickListener(this);
		tabViews[1].setOnClickListener(this);
		viewPager.setOnPageChangeListener(new IntegralPageChangeListener(this));
	}

	void updateIndicator(int position, float positionOffset) {
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int tabWidth = screenWidth / 2;
		// The indicator is centred in each half-width tab. With a 1080-pixel screen and a 60-pixel
		// indicator, the tab is 540 and the padding 240; at position 0 with offset 0.5 the left
		// margin is 240 + 270 = 510.
		int paddingLeft = (tabWidth - indicatorWidth) / 2;
		int leftMargin = (int) (paddingLeft + position * tabWidth
				+ tabWidth * positionOffset);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorImage.getLayoutParams();
		params.leftMargin = leftMargin;
		// Changing leftMargin alone does not move the view; requestLayout makes the new margin
		// take effect.
		indicatorImage.requestLayout();
	}

	private void initIndicator() {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.nva_s);
		// The decoded bitmap's pixel width sets the image width, so the view matches the width
		// used in the centring math.
		indicatorWidth = bitmap.getWidth();
		indicatorImage = (ImageView) findViewById(R.id.iv_tab_indicator);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorImage.getLayoutParams();
		params.width = indicatorWidth;
	}

	private class IntegralPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Titles are indexed the same way as the fragments list, so they line up only while both
		 * hold two entries.
		 */
		private final String[] pageTitles = new String[]{"应用列表",
				"任务列表"};

		private List<Fragment> fragments;

		public IntegralPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
			super(fragmentManager);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return this.fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitles[position];
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// 启动AOW
		DOW.getInstance(this).onAOWLaunch();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DOW.getInstance(this).onResume(this);
	}

	@Override
	protected void onDestroy() {
		// The DOW exit call runs before super.onDestroy.
		DOW.getInstance(this).onAOWExit();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_tab_application:
				viewPager.setCurrentItem(0);
				break;
			case R.id.tv_tab_task:
				viewPager.setCurrentItem(1);
				break;
		}
	}
}
