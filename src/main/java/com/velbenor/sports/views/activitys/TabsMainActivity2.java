package com.velbenor.sports.views.activitys;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.weather.LocalWeatherLive;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.velbenor.sports.R;
import com.velbenor.sports.app.ActivityStack;
import com.velbenor.sports.helper.RegisterExitHelper;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.presenter.ShareHelper;
import com.velbenor.sports.model.bean.ChatMessageInfo;
import com.velbenor.sports.model.info.LoginInfo;
import com.velbenor.sports.model.bean.LogoutInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.utils.TaskRunner;
import com.velbenor.sports.views.MainTabCallback;
import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.MemberInfoFragment;
import com.velbenor.sports.views.fragments.MessageMemberFragment;
import com.velbenor.sports.views.fragments.MineNewFragment;
import com.velbenor.sports.views.fragments.QuYunDongFragment;
import com.velbenor.sports.views.fragments.ShanYueFragment;
import com.velbenor.sports.views.fragments.SportCircleClubFragment;
import com.velbenor.sports.views.fragments.YueYunDongFragment;
import com.velbenor.sports.views.listener.ImageLoadingListenerFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * Hosts the app's main screen: a toolbar, a side drawer with the user's avatar and name, a bottom
 * bar of five tabs, and six fragments that share one container. switchTab is the single path for
 * changing pages. It hides every created fragment and clears the tab highlights, then adds the
 * chosen fragment on first use or shows it again. Finally it updates the title and options menu
 * from that fragment. Login, logout and chat events arrive over EventBus and refresh the drawer
 * header or the unread count, and the current tab is kept across recreation and new intents under
 * the key_position key.
 */
public class TabsMainActivity2 extends BaseActivity implements MainTabCallback {
	private MessageMemberFragment messageFragment;
	private SportCircleClubFragment sportCircleFragment;
	private ShanYueFragment shanYueFragment;
	private MineNewFragment mineFragment;
	/**
	 * Tab index from 0 to 5, where 5 is the profile page opened from the drawer header and has no
	 * bottom-bar view.
	 */
	private int currentTab = 0;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private RelativeLayout messageTab;
	private LinearLayout yueYunDongTab, sportTab, circleTab, shanYueTab,
			quTab, mineTab, extraTab;
	/**
	 * Bottom-bar views indexed by tab numbers 0 to 4, matching the switchTab cases and the click
	 * handlers.
	 */
	private ViewGroup[] tabViews;
	private RoundedImageView avatarImage;
	private TextView nameText;
	private RegisterExitHelper userManager;
	private BaseFragment currentFragment;
	/**
	 * Time of the previous back press in ms. It starts at 0, so the first press only shows the
	 * toast.
	 */
	private long lastBackPressTime;
	private SessionManager sessionManager;
	private boolean active = true;
	private Toolbar toolbar;
	private ActionBar actionBar;
	/**
	 * The menu from onCreateOptionsMenu, kept so switchTab can let a newly shown fragment fill it.
	 * It is null until the system creates the menu.
	 */
	private Menu optionsMenu;
	private DrawerLayout drawerLayout;
	private QuYunDongFragment quYunDongFragment;
	private YueYunDongFragment yueYunDongFragment;
	private DisplayImageOptions displayOptions;
	private ShareHelper shareHelper;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_tabs_main_2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// sessionManager is only assigned in initViews, so this call depends on initViews having
		// already run inside super.onCreate.
		sessionManager.start();
		EventBus.getDefault().register(this);
		shareHelper = new ShareHelper(this);
		com.umeng.update.c.c(false);
		com.umeng.update.c.c(this);
	}

	/**
	 * 初始化
	 */
	@Override
	public void initViews() {
		// Image options for the drawer avatar: memory and disk caching, and the default icon for
		// loading, failure and an empty or null URI. refreshUserInfo relies on the empty-URI case
		// when the user is logged out.
		displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnFail(R.drawable.default_icon)
				.showImageOnLoading(R.drawable.default_icon)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				// RGB_565是内存较少的一种配置，只有想要保证最好质量的的时候采用ARGB_8888
				.build();
		userManager = new RegisterExitHelper(this);
		sessionManager = new SessionManager(this);
		sessionManager.init();
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		drawerLayout = (DrawerLayout) findViewById(R.id.id_drawer_layout);
		yueYunDongTab = (LinearLayout) findViewById(R.id.tab_yueyundong);
		sportTab = (LinearLayout) findViewById(R.id.tab_sport);
		circleTab = (LinearLayout) findViewById(R.id.tab_circle);
		messageTab = (RelativeLayout) findViewById(R.id.tab_message);
		shanYueTab = (LinearLayout) findViewById(R.id.tab_shanyue);
		setTitleText("约运动");
		actionBar = this.getSupportActionBar();
		actionBar.setHomeAsUpIndicator(R.drawable.ic_dehaze_white_24dp);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_top_bg));
		actionBar.setDisplayHomeAsUpEnabled(true);
		// 请勿随意改变标签顺序
		tabViews = new ViewGroup[] { yueYunDongTab, sportTab, circleTab,
				messageTab, shanYueTab };
		avatarImage = (RoundedImageView) this
				.findViewById(R.id.iv_member_info_avator);

		nameText = (TextView) findViewById(R.id.tv_name);
		refreshUserInfo();
		// Opens tab 0 first; a restored or requested tab is switched to later by
		// onRestoreInstanceState or onNewIntent.
		switchTab(this.currentTab);
	}

	public void onClickYueYunDong(View v) {
		switchTab(0);
	}

	public void onClickPaobu(View v) {
		switchTab(1);
	}

	public void onClickCircle(View v) {
		switchTab(2);
	}

	public void onClickTabMessage(View v) {
		switchTab(3);
	}

	public void onClickTabShanYue(View v) {
		switchTab(4);
	}

	public void onClickHeader(View v) {
		// Opens the profile page only for a logged-in user; otherwise it starts the login screen
		// for a result with request code 0.
		if (userManager.isLoggedIn()) {
			switchTab(5);
		} else {
			toActivityForResult(LoginActivity.class, null, 0);
		}
	}

	public void onClickSetting(View v) {
		toActivity(SettingActivity.class, null);
		MobclickAgent.onEvent(this, "设置入口");
	}

	/**
	 * 读取个人信息并刷新
	 */
	public void refreshUserInfo() {
		if (userManager.isLoggedIn()) {
			MemberInfo memberInfo = userManager.getMemberInfo();
			imageLoader.displayImage(memberInfo.getMemberLogo(),
					avatarImage, displayOptions, ImageLoadingListenerFactory.get());
			nameText.setText(memberInfo.getMemberAlias());
		} else {
			// A null URI makes the loader show the default icon configured in displayOptions.
			imageLoader.displayImage(null, avatarImage, displayOptions,
					ImageLoadingListenerFactory.get());
			nameText.setText("点击头像登录");
		}
	}

	public void setTitleText(String text) {
		toolbar.setTitle(text);
		this.setSupportActionBar(toolbar);
	}

	@SuppressWarnings("deprecation")
	public void switchTab(int tab) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// Hiding every existing fragment first leaves only the chosen one visible after the
		// commit. Fragments are created lazily and then kept, so switching back shows the same
		// instance instead of rebuilding it.
		hideFragments(transaction);
		clearTabSelection();
		switch (tab) {
		case 0:
			// Tabs 0, 3, 4 and 5 recolour the status bar and action bar, while tabs 1 and 2 keep
			// the colours of the tab shown before them.
			this.setStatusBarView(R.drawable.main_top_bg);
			actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_top_bg));
			MobclickAgent.onEvent(this, "约运动入口");
			if (yueYunDongFragment == null) {
				yueYunDongFragment = YueYunDongFragment.newInstance(tab);
				transaction.add(R.id.content_frame, yueYunDongFragment);
			} else {
				transaction.show(yueYunDongFragment);
			}
			currentFragment = yueYunDongFragment;
			break;
		// 趣运动
		case 1:
			if (quYunDongFragment == null) {
				quYunDongFragment = QuYunDongFragment.newInstance(tab);
				transaction.add(R.id.content_frame, quYunDongFragment);
			} else {
				transaction.show(this.quYunDongFragment);
			}
			currentFragment = quYunDongFragment;
			break;
		case 2:
			if (sportCircleFragment == null) {
				sportCircleFragment = SportCircleClubFragment.newInstance(tab);
				transaction.add(R.id.content_frame, sportCircleFragment);
			} else {
				transaction.show(sportCircleFragment);
			}
			currentFragment = sportCircleFragment;
			break;
		case 3:
			this.setStatusBarView(R.color.gary_text);
			actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.gary_text));
			if (messageFragment == null) {
				messageFragment = MessageMemberFragment.newInstance(tab);
				transaction.add(R.id.content_frame, messageFragment);
			} else {
				transaction.show(messageFragment);
			}
			currentFragment = messageFragment;
			break;
		// 闪约
		case 4:
			this.setStatusBarView(R.color.orange_text);
			actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.orange_text));
			MobclickAgent.onEvent(this, "闪约入口");
			if (shanYueFragment == null) {
				shanYueFragment = ShanYueFragment.newInstance(tab);
				transaction.add(R.id.content_frame, shanYueFragment);
			} else {
				transaction.show(shanYueFragment);
			}
			currentFragment = shanYueFragment;
			break;
		case 5:
			this.setStatusBarView(R.drawable.main_top_bg);
			actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_top_bg));
			if (mineFragment == null) {
				mineFragment = MineNewFragment.newInstance(tab);
				transaction.add(R.id.content_frame, mineFragment);
			} else {
				transaction.show(mineFragment);
			}
			currentFragment = mineFragment;
			break;
		}
		// commitAllowingStateLoss lets this run even after state has been saved, as when it is
		// called from onRestoreInstanceState or onNewIntent.
		transaction.commitAllowingStateLoss();
		// Only tabs 0 to 4 have a bottom-bar view, so tab 5 leaves every tab unselected after
		// clearTabSelection.
		if (tab < 5) {
			selectTab(tab);
		}
		this.currentTab = tab;
		drawerLayout.closeDrawer(GravityCompat.START);
		// The title and menu come from the newly current fragment, and the menu is only updated
		// once the system has created it.
		this.setTitleText(currentFragment.getTitle());
		if (optionsMenu != null) {
			currentFragment.onCreateOptionsMenu(optionsMenu, getMenuInflater());
		}
	}

	private void clearTabSelection() {

		// Both the tab container and its first child lose the selected state, so selectors on
		// either of them update.
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setSelected(false);
			tabViews[i].getChildAt(0).setSelected(false);
		}
	}

	private void selectTab(int tab) {
		tabViews[tab].setSelected(true);
		tabViews[tab].getChildAt(0).setSelected(true);
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (yueYunDongFragment != null) {
			transaction.hide(yueYunDongFragment);
		}
		if (quYunDongFragment != null) {
			transaction.hide(quYunDongFragment);
		}

		if (sportCircleFragment != null) {
			transaction.hide(sportCircleFragment);
		}
		if (messageFragment != null) {
			transaction.hide(messageFragment);
		}
		if (shanYueFragment != null) {
			transaction.hide(this.shanYueFragment);
		}
		if (mineFragment != null) {
			transaction.hide(mineFragment);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Reads the tab stored by onSaveInstanceState and switches to it now that the views exist.
		this.currentTab = savedInstanceState.getInt("key_position");
		this.switchTab(this.currentTab);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the tab under the same key_position key that onRestoreInstanceState and
		// onNewIntent read.
		outState.putInt("key_position", this.currentTab);
	}

	public void openUserProfile(long userId) {
		Bundle bundle = new Bundle();
		bundle.putLong("key_userid", userId);
		bundle.putBoolean("key_no_titlebar", true);
		// The generic tab host is told by class name which fragment to show, along with the user
		// id and a flag to hide its title bar.
		bundle.putString("key_tag", MemberInfoFragment.class.getName());
		toActivity(BaseTabsActivity.class, bundle);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sessionManager.release();
		// Releases the session and hands the remaining cleanup to a background task, then
		// unregisters from EventBus so no further event callbacks arrive.
		TaskRunner.execute(new MainDestroyTask(this));
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 重写返回，两次返回退出
	 */
	@Override
	public void onBackPressed() {
		// Exits only on a second press within 2000 ms. After a press at 10000 ms, a press at 11500
		// ms closes every activity, while a press at 12500 ms only shows the toast again. The
		// timestamp is updated on every press.
		if ((lastBackPressTime + 2000L) > System
				.currentTimeMillis()) {
			ActivityStack.getInstance().finishAllActivities();
			this.finish();
		} else {
			Toast.makeText(this, "再按一次返回退出", Toast.LENGTH_SHORT).show();
		}
		lastBackPressTime = System.currentTimeMillis();
	}

	@Subscribe
	public void onEventMainThread(LoginInfo loginInfo) {
		refreshUserInfo();
	}

	@Subscribe
	public void onEventMainThread(LogoutInfo loginInfo) {
		// A logout closes this screen and sends the user to the login screen.
		this.finish();
		toActivity(LoginActivity.class, null);
	}

	@Subscribe
	public void onEventMainThread(MyInfoActivity2 fragment) {
		refreshUserInfo();
	}

	@Subscribe
	public void onEventMainThread(ChatMessageInfo messageInfo) {
		userManager.checkUnreadMessages(this);
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// OR sets the translucent-status bit and AND-NOT clears it, leaving the other window
			// flags as they were.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	protected void onResume() {
		super.onResume();
		userManager.checkUnreadMessages(this);
	}

	public void showUnreadCount(int count) {
		// runOnUiThread lets callers on any thread update the unread badge.
		runOnUiThread(new ShowUnreadRunnable(this, count));
	}

	public void showWeather(LocalWeatherLive weatherInfo) {
		((TextView) this.findViewById(R.id.weather))
				.setText(weatherInfo.getWeather());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		// The home button opens the drawer. Every other item goes to the current fragment first
		// and then to the default handling, whose result is returned.
		if (item.getItemId() == android.R.id.home) {
			drawerLayout.openDrawer(GravityCompat.START);
			MobclickAgent.onEvent(this, "侧滑菜单");
			result = true;
		} else {
			currentFragment.onOptionsItemSelected(item);
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is kept so later tab switches can refill it; returning true makes it show.
		optionsMenu = menu;
		if (currentFragment != null) {
			currentFragment.onCreateOptionsMenu(menu, getMenuInflater());
		}
		return true;
	}

	public void onClickMySport(View v) {
		toActivity(MySportActivity.class, null);
		MobclickAgent.onEvent(this, "已报名运动入口");
	}

	@Override
	public void onClickShare(View v) {
		shareHelper.setShareContent("跃伴：运动约会第一神器",
				"加入跃伴，随时随地，约到心仪的运动对象。",
				"",
				"http://www.yueban.example/app/download");
		shareHelper.showShareDialog();
		MobclickAgent.onEvent(this, "APP分享");
	}

	public void onClickQuestion(View v) {
		toActivity(HelpActivity.class, null);
		MobclickAgent.onEvent(this, "帮助入口");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent to the running activity selects the tab in key_position, defaulting to 0.
		// The waiting screen sends 0 when the user leaves it to wait in the background.
		this.switchTab(intent.getIntExtra("key_position", 0));
	}
}
