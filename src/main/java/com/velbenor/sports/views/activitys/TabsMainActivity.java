/*
 * Hosts the main screen: a view pager with five pages (indexes 0 to 4) from MainPagerAdapter, a
 * bottom row of tab buttons and a shared header bar. Taps, radio-group changes, new intents and
 * event-bus events all lead into the show*Tab methods. Each of these sets currentFragment, moves
 * the pager, calls updateTitleBar and restyles the tab buttons. updateTitleBar and onClickRight1
 * then choose the header's visibility, title, buttons and actions by comparing the current
 * fragment's title with string resources. The tap handlers for every tab except home require
 * login, and otherwise launch LoginActivity for a result.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velbenor.sports.R;
import com.velbenor.sports.app.ActivityStack;
import com.velbenor.sports.model.bean.LogoutInfo;
import com.velbenor.sports.model.bean.MessageInfo;
import com.velbenor.sports.presenter.MainPresenter;
import com.velbenor.sports.util.TaskExecutor;
import com.velbenor.sports.views.ActivityHandler;
import com.velbenor.sports.views.adapter.MainPagerAdapter;
import com.velbenor.sports.views.fragments.ActivityRecommendFragment;
import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.FriendFragment;
import com.velbenor.sports.views.fragments.MessageFragment;
import com.velbenor.sports.views.fragments.MultiPagerFragment;
import com.velbenor.sports.views.widget.RedPointTab;
import com.velbenor.sports.views.widget.ScrollControlViewPager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class TabsMainActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, MultiPagerFragment.OnTabSelectedListener {

	private ScrollControlViewPager viewPager;
	private LinearLayout bottomLayout, loggedInLayout, notLoggedInLayout;
	private TextView titleView;
	private Button rightButton1;
	private Button rightButton2;
	/**
	 * Page whose title drives the header and the right-button action; after onTabSelected it can
	 * be the inner page of a MultiPagerFragment, and it is null until a show method or
	 * onTabSelected has run.
	 */
	BaseFragment currentFragment;
	private MainPagerAdapter pagerAdapter;
	private RadioGroup tabsGroup;
	private RedPointTab showTab, messageTab, mineTab, nearbyTab;
	RedPointTab circleTab;
	/**
	 * Time of the previous back press in milliseconds; starting at 0 makes the first press only
	 * show the exit hint.
	 */
	private long lastBackPressTime;
	private View headerView;
	private int selectedTabId = R.id.tab_show;
	private MainPresenter loginManager;
	TextView messageRedPoint;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_tabs_main;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.umeng.update.c.c(false);
		com.umeng.update.c.c(this);
		EventBus.getDefault().register(this);
		// loginManager is assigned only in initViews, so initViews must already have run here or
		// this call throws NullPointerException.
		if (loginManager.isLoggedIn()) {
			double lat = loginManager.getLocation().getLat();
			double lon = loginManager.getLocation().getLon();
			loginManager.updateLocation(lat, lon);
		}

	}

	

	@Override
	protected void initViews() {
		super.initViews();
		headerView = findViewById(R.id.header);
		headerView.setOnClickListener(new TabsMainBadgeClickListener(this));
		viewPager = (ScrollControlViewPager) findViewById(R.id.pager);
		// With five pages, a limit of 4 keeps every page within reach of any current index (for
		// example, from 0 up to 4), so no page is torn down when switching tabs.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setNoScroll(true);
		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setOnClickListener(new TabsMainBadgeClickListenerTwo(this));
		rightButton1 = (Button) findViewById(R.id.btn_right_1);
		rightButton2 = (Button) findViewById(R.id.btn_right_2);
		tabsGroup = (RadioGroup) findViewById(R.id.v_tabs);
		loggedInLayout = (LinearLayout) findViewById(R.id.layout_logined);
		notLoggedInLayout = (LinearLayout) findViewById(R.id.layout_no_login);
		messageTab = (RedPointTab) findViewById(R.id.tab_message);
		mineTab = (RedPointTab) findViewById(R.id.tab_mine);
		circleTab = (RedPointTab) findViewById(R.id.tab_circle);
		nearbyTab = (RedPointTab) findViewById(R.id.tab_nearby);
		showTab = (RedPointTab) findViewById(R.id.tab_show);
		// post defers the runnable to a later UI-thread turn, after this method returns and
		// loginManager below is assigned.
		viewPager.post(new TabsMainLoadTypeRunnable(this));
		loginManager = new MainPresenter(this);
		messageRedPoint = (TextView) findViewById(R.id.message_red_point);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 255 is full opacity for the header background.
		headerView.getBackground().setAlpha(255);
		loginManager.showMainTab(this);

	}

	/**
	 * 设置消息数量
	 * 
	 * @param count
	 */
	public void setMessageCount(final int count) {
		// runOnUiThread lets callers on background threads update the badge; on the UI thread it
		// runs immediately.
		runOnUiThread(new UnreadBadgeUpdater(this, count));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The id is stored for every change, but only three tabs switch pages here; other ids do
		// nothing.
		selectedTabId = checkedId;
		switch (checkedId) {
		case R.id.tab_show:
			showMainTab();
			break;
		case R.id.tab_nearby:
			showNearbyTab();
			break;

		case R.id.tab_circle:
			showCircleTab();
			break;
		}

	}

	

	@Override
	public void onBackPressed() {
		// A second press within 2000 ms closes every activity; for example, a press at 10000 then
		// one at 11500 gives 12000 > 11500, so the app exits.
		if (lastBackPressTime + 2 * 1000 > System.currentTimeMillis()) {
			ActivityStack.getInstance().finishAllActivities();
		} else {
			Toast.makeText(this, "再按一次返回退出", Toast.LENGTH_SHORT).show();
		}
		// Updated on every press, so each press starts a new two-second window.
		lastBackPressTime = System.currentTimeMillis();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing extra falls back to 0, the home tab.
		int type = intent.getIntExtra("key_type", 0);
		showTabByType(type);
	}

	/**
	 * 显示tab页面
	 * 
	 * @param type
	 */
	public void showTabByType(int type) {

		// Values outside 0 to 4 leave the current page unchanged.
		switch (type) {
		case 0:
			showMainTab();
			break;
		case 1:
			// Type 1 clears the radio group's check before showing the nearby page.
			tabsGroup.clearCheck();
			showNearbyTab();
			break;
		case 2:
			showCircleTab();
			break;
		case 3:
			showMessageTab();
			break;
		case 4:
			showMineTab();
			break;
		}
	}

	@Override
	public void onClickRight1(View v) {
		// Dispatch goes by the current page's title; currentFragment must be set, and the casts
		// below throw ClassCastException if the page with that title is not of the expected type.
		if (getStringFromResoure(R.string.app_name).equals(
				currentFragment.getTitle())) {
			toActivity(DarenShowPostActivity.class, null);
		} else if (getStringFromResoure(R.string.title_member_yue).equals(
				currentFragment.getTitle())) {
			((ActivityHandler) currentFragment).handleActivity(this);
		} else if (getStringFromResoure(R.string.title_activity_yue).equals(
				currentFragment.getTitle())) {
			((ActivityRecommendFragment) currentFragment).showFilterDialog();
		} else if (getStringFromResoure(R.string.index_message).equals(
				currentFragment.getTitle())) {
			if (loginManager.isLoggedIn()) {
				toActivity(FriendFragment.class.getName());
			} else {
				toActivityForResult(LoginActivity.class, null, 0);
			}

		}else if (getStringFromResoure(R.string.index_my).equals(
				currentFragment.getTitle())) {
			toActivity(SettingActivity.class, null);
		}
	}

	/**
	 * 点击我的信息
	 * 
	 * @param view
	 */
	public void onClickMyInfo(View view) {
		toActivity(MyInfoActivity.class, null);
	}

	public void onClickMyAcitivity(View view) {
		// Logged-out users get the login hint; logged-in users get no action.
		if (!loginManager.isLoggedIn()) {
			showLoginTips();
			return;
		}

	}

	/**
	 * 点击设置
	 * 
	 * @param view
	 */
	public void onClickSetting(View view) {
		toActivity(SettingActivity.class, null);
	}

	/**
	 * 显示首页
	 */
	private void showMainTab() {
		// currentFragment must be set before updateTitleBar, which reads its titles and icons.
		currentFragment = pagerAdapter.getFragment(0);
		currentFragment.onPageSelected2(this);
		// false switches pages without the smooth-scroll animation.
		viewPager.setCurrentItem(0, false);
		updateTitleBar();
		selectShowTab();
		deselectNearbyTab();
		deselectCircleTab();
		deselectMineTab();
		deselectMessageTab();

	}

	/**
	 * 显示附近
	 */
	private void showNearbyTab() {
		currentFragment = pagerAdapter.getFragment(1);
		currentFragment.onPageSelected2(this);
		viewPager.setCurrentItem(1, false);
		updateTitleBar();
		deselectShowTab();
		deselectMessageTab();
		deselectMineTab();
		deselectCircleTab();
		selectNearbyTab();

	}

	/**
	 * 显示圈子
	 */
	private void showCirclePage() {
		// Same page switch as showCircleTab, but the tab buttons keep their current styling.
		currentFragment = pagerAdapter.getFragment(2);
		currentFragment.onPageSelected2(this);
		viewPager.setCurrentItem(2, false);
		updateTitleBar();
	}

	/**
	 * 显示圈子
	 */
	private void showCircleTab() {
		currentFragment = pagerAdapter.getFragment(2);
		currentFragment.onPageSelected2(this);
		viewPager.setCurrentItem(2, false);
		updateTitleBar();
		deselectShowTab();
		deselectMessageTab();
		deselectMineTab();
		selectCircleTab();
		deselectNearbyTab();
	}

	/**
	 * 显示消息
	 */
	private void showMessageTab() {
		currentFragment = pagerAdapter.getFragment(3);
		currentFragment.onPageSelected2(this);
		viewPager.setCurrentItem(3, false);
		updateTitleBar();
		deselectShowTab();
		deselectNearbyTab();
		deselectCircleTab();
		selectMessageTab();
		deselectMineTab();

	}

	/**
	 * 显示个人
	 */
	private void showMineTab() {
		currentFragment = pagerAdapter.getFragment(4);
		currentFragment.onPageSelected2(this);
		viewPager.setCurrentItem(4, false);
		updateTitleBar();
		deselectShowTab();
		deselectNearbyTab();
		deselectCircleTab();
		deselectMessageTab();
		selectMineTab();

	}

	public void onClickMain(View v) {
		showMainTab();
	}

	public void onClickNearBy(View v) {
		if (loginManager.isLoggedIn()) {
			showNearbyTab();
		} else {
			// Request code 0 routes the login result to onActivityResult, which passes it to
			// whichever page is current, not to the tapped tab.
			toActivityForResult(LoginActivity.class, null, 0);
		}

	}

	public void onClickCircle(View v) {
		if (loginManager.isLoggedIn()) {
			showCircleTab();
		} else {
			toActivityForResult(LoginActivity.class, null, 0);
		}

	}

	public void onClickTabMessage(View v) {
		if (loginManager.isLoggedIn()) {
			showMessageTab();

		} else {
			toActivityForResult(LoginActivity.class, null, 0);
		}

	}

	public void onClickTabMine(View v) {

		if (loginManager.isLoggedIn()) {
			showMineTab();
		} else {
			toActivityForResult(LoginActivity.class, null, 0);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request codes 0 and 1 with RESULT_OK and a non-null intent reach the current page,
		// which must implement ActivityHandler.
		if (requestCode == 0
				|| requestCode == 1) {
			if (resultCode == RESULT_OK && data != null) {
				((ActivityHandler) currentFragment).handleIntent(data);
			}
		}
	}

	/**
	 * The select and deselect pairs differ only in the icon drawable and the text color (orange
	 * when selected, normal when not).
	 */
	public void selectShowTab() {
		applyTabStyle(showTab, R.drawable.tab_home_h,
				getResources().getColor(R.color.orange_text_color));

	}

	public void deselectShowTab() {
		applyTabStyle(showTab, R.drawable.tab_home,
				getResources().getColor(R.color.tab_normal_text_color));
	}

	public void selectNearbyTab() {
		applyTabStyle(nearbyTab, R.drawable.tab_nearby_h,
				getResources().getColor(R.color.orange_text_color));
	}

	public void deselectNearbyTab() {
		applyTabStyle(nearbyTab, R.drawable.tab_nearby,
				getResources().getColor(R.color.tab_normal_text_color));

	}

	public void selectCircleTab() {
		applyTabStyle(circleTab, R.drawable.tab_circle_h,
				getResources().getColor(R.color.orange_text_color));
	}

	public void deselectCircleTab() {

		applyTabStyle(circleTab, R.drawable.tab_circle,
				getResources().getColor(R.color.tab_normal_text_color));
	}

	public void selectMessageTab() {

		applyTabStyle(messageTab, R.drawable.tab_qupaobu_h, getResources()
				.getColor(R.color.orange_text_color));

	}

	public void deselectMessageTab() {
		applyTabStyle(messageTab, R.drawable.tab_qupaobu_n,
				getResources().getColor(R.color.tab_normal_text_color));
	}

	public void selectMineTab() {

		applyTabStyle(mineTab, R.drawable.tab_mine_h,
				getResources().getColor(R.color.orange_text_color));

	}

	public void deselectMineTab() {
		applyTabStyle(mineTab, R.drawable.tab_mine,
				getResources().getColor(R.color.tab_normal_text_color));
	}

	private void applyTabStyle(Button button, int drawableIds, int textColor) {
		Drawable drawable = getResources().getDrawable(drawableIds);
		// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
		// minimum size first; the icon goes above the text.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		button.setTextColor(textColor);
		button.setCompoundDrawables(null, drawable, null, null);
	}

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}

	@Override
	public void onTabSelected(int position) {
		// position is ignored; the pager's current item decides which outer page is used, and a
		// MultiPagerFragment is replaced by its selected inner page.
		currentFragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
		if (currentFragment instanceof MultiPagerFragment) {
			currentFragment = ((MultiPagerFragment) currentFragment)
					.getCurrentFragment();
		}
		updateTitleBar();
	}

	private void updateTitleBar() {

		// The header is hidden for four page titles; otherwise it shows the right title when it is
		// non-empty, else the plain title, along with that page's icons.
		if (getStringFromResoure(R.string.title_member_yue).equals(
				currentFragment.getTitle())
				|| getStringFromResoure(R.string.index_message).equals(
						currentFragment.getTitle())
				|| getStringFromResoure(R.string.title_my_friend).equals(
						currentFragment.getTitle())
				|| getStringFromResoure(R.string.fun_run).equals(
						currentFragment.getTitle())) {
			headerView.setVisibility(View.GONE);
		} else {
			headerView.setVisibility(View.VISIBLE);
			setTitle(!TextUtils.isEmpty(currentFragment.getRightTitle()) ? currentFragment
					.getRightTitle() : currentFragment.getTitle());

			setTitleDrawable(currentFragment.getRightIcon2());
			setRightButtonResoure3(currentFragment.getFilterIcon());
			setRightButtonResoure1(currentFragment.getRightIcon1(), null);

		}
		// The message shortcut layout appears only on the page titled with title_my_club.
		if (getStringFromResoure(R.string.title_my_club).equals(
				currentFragment.getTitle())) {
			findViewById(R.id.layout_message).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.layout_message).setVisibility(View.GONE);
		}
		// 判断是否隐藏底部
		if (getStringFromResoure(R.string.app_name).equals(
				currentFragment.getTitle())
				|| getStringFromResoure(R.string.title_activity_yue).equals(
						currentFragment.getTitle())
				|| (getStringFromResoure(R.string.title_my_club).equals(
						currentFragment.getTitle()) && getStringFromResoure(
						R.string.title_my_club).equals(
						currentFragment.getRightTitle()))
				|| getStringFromResoure(R.string.title_member_yue).equals(
						currentFragment.getTitle())) {
			((ViewGroup.MarginLayoutParams) viewPager.getLayoutParams()).bottomMargin = 0;
		} else {
			((ViewGroup.MarginLayoutParams) viewPager.getLayoutParams()).bottomMargin = getResources()
					.getDimensionPixelSize(R.dimen.bottom_height);

		}
		// Changing the layout params field directly does not trigger a layout pass, so one is
		// requested here.
		viewPager.requestLayout();

	}

	/**
	 * 登出事件回调
	 * 
	 * @param logoutInfo
	 */
	@Subscribe
	public void onEventMainThread(LogoutInfo logoutInfo) {
		// After logout the home page is shown first, then the presenter refreshes the main tab
		// state.
		showMainTab();
		loginManager.showMainTab(this);
	}

	public void onClickLayoutMessage(View view) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("key_no_titlebar", true);
		toActivity(MessageFragment.class.getName(), bundle);
	}

	@Subscribe
	public void onEventMainThread(MessageInfo message) {
		loginManager.showMainTab(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The runnable runs through TaskExecutor after the activity is torn down; the unregister
		// below pairs with the register in onCreate.
		TaskExecutor.execute(new TabsMainRefreshRunnable(this));

		EventBus.getDefault().unregister(this);
	}

	/**
	 * 隐藏底部
	 */
	public void hideBottomLayout() {
		// The null check allows calls before initViews has assigned bottomLayout.
		if (bottomLayout != null) {
			bottomLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示底部
	 */
	public void showBottomLayout() {
		if (bottomLayout != null) {
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}
}
