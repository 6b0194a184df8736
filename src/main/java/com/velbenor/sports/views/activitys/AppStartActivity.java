/*
 * Runs at app start. It sets up bus subscription, location, the XMPP connection, the cache
 * directory and the push service, loads sport types, and then decides where to go. A first launch
 * shows the guide pager. A logged-in user either resumes an ongoing sport or reaches the main tabs
 * after 3 s; otherwise the login screen opens. Login buttons start third-party sign-in through
 * LoginPresenter, and a LoginInfo event opens the main tabs. showSpinner and hideSpinner arm and
 * cancel a 20 s timeout that reports a failed login.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velbenor.sports.R;
import com.velbenor.sports.dao.SportStatePrefs;
import com.velbenor.sports.model.LocationModel2;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.info.LoginInfo;
import com.velbenor.sports.presenter.LoginPresenter;
import com.velbenor.sports.presenter.MainPresenter;
import com.velbenor.sports.presenter.XmppManager;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.util.FileUtils;
import com.velbenor.sports.views.LoadingView2;
import com.velbenor.sports.views.adapter.LaunchPagerAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 应用启动activity
 */
public class AppStartActivity extends BaseActivity implements LoadingView2 {

    /**
     * 跳转到首页的消息
     */
    public static final int MSG_GO_MAIN = 1;
    private MainPresenter startPresenter;
    /**
     * 引导页viewPager
     */
    private ViewPager guidePager;
    /**
     * 引导页adapter
     */
    private LaunchPagerAdapter guideAdapter;
    /**
     * 引导图标识容器
     */
    private LinearLayout pageIndicator;
    ImageView guideIcon1;
    ImageView guideIcon2;
    ImageView guideIcon3;
    private ImageView skipIcon;
    private LocationModel2 locationModel;
    private SportStatePrefs lastSportStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered first, so a LoginInfo posted during the start-up work below already reaches
        // onEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        locationModel = new LocationModel2(this);
        lastSportStore = new SportStatePrefs(this);
        XmppManager.getInstance().init(getContext());
        XmppManager.getInstance().connectAsync();
        FileUtils.ensureDirectory("/velbenor/cache/");
        // 初始化推送
        PushManager.getInstance().initialize(getApplicationContext());
        startPresenter = new MainPresenter(this);
        startPresenter.updatePushState();
        startPresenter.loadSportsTypes(this);
        // A stored sport id of 0 means no sport is in progress, and only then is a location
        // requested.
        if (lastSportStore.getSportId() == 0L) {
            locationModel.requestLocation(-1L, 10.0F, false);
        }
        // The first-launch flag is cleared before the guide is built, so the guide appears only
        // once even if the user leaves early.
        if (startPresenter.isFirstLaunch()) {
            startPresenter.setFirstLaunch(false);
            initGuide();
        } else if (isLoggedIn()) {
            // A non-zero stored sport id means a sport was left running, so SportActivity opens
            // with key_is_start set and this screen closes. Otherwise MSG_GO_MAIN is queued with a
            // 3000 ms delay, and handlerMessage turns it into goToMain.
            if (new SportStatePrefs(this).getSportId() != 0L) {
                Bundle args = new Bundle();
                args.putBoolean("key_is_start", true);
                toActivity(SportActivity.class, args);
                finish();
            } else {
                sendEmptyUiMessageDelayed(MSG_GO_MAIN, 3000L);
            }
        } else {
            goToLogin();
        }
    }

    private void initGuide() {
        // These views are looked up only on first launch; in the other branches the guide fields
        // stay null.
        guidePager = (ViewPager) findViewById(R.id.app_start$vp);
        pageIndicator = (LinearLayout) findViewById(R.id.launch$page_icon$layout);
        guideIcon1 = (ImageView) findViewById(R.id.launch$icon1$img);
        guideIcon2 = (ImageView) findViewById(R.id.launch$icon2$img);
        guideIcon3 = (ImageView) findViewById(R.id.launch$icon3$img);
        guidePager.setVisibility(View.VISIBLE);
        // Keeps up to three pages on each side of the current one alive, so guide pages are not
        // rebuilt while swiping.
        guidePager.setOffscreenPageLimit(3);
        pageIndicator.setVisibility(View.VISIBLE);
        guideAdapter = new LaunchPagerAdapter(getSupportFragmentManager());
        guidePager.setAdapter(guideAdapter);
        guidePager.setOnPageChangeListener(new AppStartPageChangeListener(this));
    }

    public void goToLogin() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_flag", true);
        // Passes key_flag as true to the login screen, then finishes so that back does not return
        // to the start screen.
        DensityUtil.startActivity(this, LoginActivity.class, bundle);
        finish();
    }

    /**
     * 判断用户是否已经登录
     */
    private boolean isLoggedIn() {
        return SessionManager.getInstance().hasToken(this);
    }

    /**
     * 设置跳过界面
     */
    private void setupSkipButton() {
        // 设置标题透明度
        RelativeLayout barView = (RelativeLayout) ((TextView) findViewById(R.id.tv_title))
                .getParent();
        // An alpha of 100 out of 255 makes the title bar's background partly see-through.
        barView.getBackground().setAlpha(100);
        findViewById(R.id.btn_left).setVisibility(View.GONE);
        Button skipBtn = (Button) findViewById(R.id.btn_right_1);
        skipBtn.setVisibility(View.VISIBLE);
        skipBtn.setText("跳过");
        skipBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        skipBtn.setBackgroundColor(getResources().getColor(
                android.R.color.transparent));
        skipBtn.setOnClickListener(new AppStartSkipClickListener(this));
    }

    /**
     * 前往首页
     */
    final void goToMain() {
        toActivity(TabsMainActivity.class, null);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_app_start;
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case MSG_GO_MAIN:
                goToMain();
                break;
            // 110 is the timeout message that showSpinner schedules; when it fires, the loading
            // view is hidden and a retry message is shown.
            case 110:
                hideLoadding();
                showMsg("登录失败，请重试！");
                break;
            default:
                break;
        }
    }

    public void onClickLogin(View view) {
        DensityUtil.startActivity(this, LoginActivity.class, null);
    }

    public void onClickReg(View view) {
        DensityUtil.startActivity(this, RegisterActivity2.class, null);
    }


    public void onClickWeixin(View view) {
        // A new LoginPresenter, bound to this activity, is created on each click.
        new LoginPresenter(AppStartActivity.this).loginWith(SHARE_MEDIA.WEIXIN);
    }

    public void onClickQq(View view) {
        new LoginPresenter(AppStartActivity.this).loginWith(SHARE_MEDIA.QQ);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any LoginInfo posted on the default bus while this activity is registered sends the user to
     * the main tabs.
     */
    @Subscribe
    public void onEvent(LoginInfo info) {
        goToMain();
    }

    @Override
    public void showSpinner() {
        // Arms a 20 s timeout. Unless hideSpinner removes message 110 first, handlerMessage
        // reports the login as failed.
        mUiHandler.sendEmptyMessageDelayed(110, 20000L);
    }

    @Override
    public void hideSpinner() {
        // removeMessages drops every queued 110, so the timeouts from repeated showSpinner calls
        // are all cancelled together.
        mUiHandler.removeMessages(110);
    }
}
