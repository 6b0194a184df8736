/*
 * Drives the home screen: a percent ring with the rate split into integer and decimal texts, the
 * principal, today's expected earnings, the step count and the run distance. initViews binds and
 * sizes these views and fills placeholder values. It then either shows a full-screen hongbao popup
 * or asks HongbaoManager to load user data, and starts the accelerometer service. Fresh values
 * arrive through updateUserInfo and through EventBus events, registered in initEventBus and
 * unregistered in onDestroy; several of those events only trigger another user load. Clicks go
 * through onClick to the detail, recharge or sharing screens and log an analytics event.
 */
package com.velbenor.sports.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.AnnualYield;
import com.velbenor.sports.model.bean.ClearRunIn12;
import com.velbenor.sports.model.bean.Distance;
import com.velbenor.sports.model.bean.GetUserSuccess;
import com.velbenor.sports.model.bean.StepNum;
import com.velbenor.sports.model.bean.UploadIndoorRunSuccess;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.model.bean.Wallet;
import com.velbenor.sports.presenter.HongbaoManager;
import com.velbenor.sports.services.AccelerometerSensorService;
import com.velbenor.sports.utils.NumberFormatUtil;
import com.velbenor.sports.views.activitys.ShareTabActivity;
import com.velbenor.sports.views.activitys.SportDeatilActivity;
import com.velbenor.sports.views.activitys.SportMoneyActivity;
import com.velbenor.sports.views.activitys.WalletCashActivity;
import com.velbenor.sports.views.activitys.WalletRechargeActivity;
import com.velbenor.sports.views.widget.CirclePercentView;
import com.velbenor.sports.views.widget.DragTextView;
import com.velbenor.sports.views.widget.MyPopupwindow;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;

public class MainFragment extends BaseFragment implements View.OnClickListener {
    private final static int REFRESH_MESSAGE = 4097;//计时器刷新报文标志
    private final static long REFRESH_DELAY = 3000;//计时器间隔

    int index;
    private CirclePercentView circleView;
    private RelativeLayout percentLayout;
    private TextView rateIntegerText;
    private TextView rateDecimalText;
    private TextView basicWealthText;
    private TextView todayMoneyText;
    private TextView stepNumText;
    private TextView runKmText;

    DragTextView stepNumView;

    DragTextView runKmView;

    MyPopupwindow hongbaoPopup;

    private LinearLayout todayRechargeLayout;
    private LinearLayout todayRechargeLayout2;


    private HongbaoManager hongbaoManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }



    public MainFragment() {
    }

    /**
     * Stores the index in the argument bundle under the key "index", so it survives the fragment
     * being recreated by the system.
     */
    public static MainFragment newInstance(int index) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        scheduleRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelRefresh();
    }

    /**
     * Removing first keeps at most one REFRESH_MESSAGE queued. Because handleMessage calls this
     * again, a message arrives every 3000 ms between onResume and onPause.
     */
    private void scheduleRefresh() {
        handler.removeMessages(REFRESH_MESSAGE);
        handler.sendEmptyMessageDelayed(REFRESH_MESSAGE, REFRESH_DELAY);
    }

    /**
     * Called from onPause so the self-repeating message stops while the fragment is not visible.
     */
    private void cancelRefresh() {
        handler.removeMessages(REFRESH_MESSAGE);
    }

    @Override
    public void initEventBus() {
        super.initEventBus();
        // Paired with the unregister in onDestroy; without it none of the @Subscribe methods below
        // receive events.
        EventBus.getDefault().register(this);
    }


    @Override
    public void initViews(View view) {
        super.initViews(view);
        // The view ids must exist in fragment_main, otherwise findViewById returns null and the
        // casts or later calls fail.
        circleView = (CirclePercentView) view.findViewById(R.id.main$circle$view);
        percentLayout = (RelativeLayout) view.findViewById(R.id.main$percent$layout);
        rateIntegerText = (TextView) view.findViewById(R.id.main$rate_integer$text);
        rateDecimalText = (TextView) view.findViewById(R.id.main$rate_decimal$text);
        basicWealthText = (TextView) view.findViewById(R.id.main$basic_wealth$text);
        todayMoneyText = (TextView) view.findViewById(R.id.main$today_money$text);
        stepNumText = (TextView) view.findViewById(R.id.main$step_num$text);
        runKmText = (TextView) view.findViewById(R.id.main$run_km$text);

        stepNumView = (DragTextView) view.findViewById(R.id.main$step_num$view);

        runKmView = (DragTextView) view.findViewById(R.id.main$run_km$view);

        todayRechargeLayout = (LinearLayout) view.findViewById(R.id.main_today_rechanrge_ll);
        todayRechargeLayout2 = (LinearLayout) view.findViewById(R.id.main_today_rechanrge_ll2);

        // Forces the ring into a square whose side is the ring's own getmWidth value, and gives
        // the percent block the same width.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) circleView.getLayoutParams();
        layoutParams.width = circleView.getmWidth();
        layoutParams.height = circleView.getmWidth();
        circleView.requestLayout();
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) percentLayout.getLayoutParams();
        layoutParams1.width = circleView.getmWidth();
        // Places the percent block just below 86% of the ring's height; for a width of 300 the top
        // margin is (int)(258 + 10) = 268.
        layoutParams1.topMargin = (int) (circleView.getmWidth() * .86 + 10);
        percentLayout.requestLayout();

        circleView.setOnClickListener(this);
        stepNumText.setOnClickListener(this);
        runKmText.setOnClickListener(this);

        todayRechargeLayout.setOnClickListener(this);
        todayRechargeLayout2.setOnClickListener(this);

        // Placeholders go in before any user data, so the screen shows a 4% ring and zero amounts
        // until updateUserInfo runs.
        setDefaultValues();
        hongbaoManager = new HongbaoManager(MainFragment.this);
        // When the hongbao is due, it is marked as shown before the popup appears, and no user
        // load is started on this path.
        if (hongbaoManager.shouldShowHongbao()) {
            com.umeng.analytics.MobclickAgent.onEvent(getActivity(),"显示注册红包");
            hongbaoManager.onHongbaoShown();
            hongbaoPopup = new MyPopupwindow(getContext(), R.layout.popup_hongbao, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            final ImageView popUpLayout = (ImageView) hongbaoPopup.getLayoutView().findViewById(R.id.popup$hongbao$img);
            // A tap on the popup image reaches onClick, whose popup$hongbao$img case dismisses the
            // popup.
            popUpLayout.setOnClickListener(this);
            // 等布局完成后再弹出红包
            runKmView.post(new Runnable() {
                @Override
                public void run() {
                    hongbaoPopup.showPopupWindow(runKmView, Gravity.CENTER, 0, 0);
                }
            });
        } else {
            hongbaoManager.loadUserInfo();
        }
        // Runs on every initViews; if the service is already running, Android passes it the new
        // start intent instead of creating a second instance.
        startSensorService();
    }

    private void setDefaultValues() {
        circleView.setPercent(4.0f);
        rateIntegerText.setText("4");
        rateDecimalText.setText(String.format(getString(R.string.text_rate_decimal), "0"));
        basicWealthText.setText("0.00");
        todayMoneyText.setText("0.00");
        stepNumText.setText("0");
        runKmText.setText("0.00");
    }

    // 用最新的用户信息刷新界面
    public void updateUserInfo(User user) {
        // Posted before the null check, so subscribers hear of a successful load even when the
        // user is null or has no id.
        EventBus.getDefault().post(new GetUserSuccess());// 发布获取用户信息成功事件
        // An id of 0 or below leaves every view with its previous values.
        if (user != null && user.getId() > 0) {
            AnnualYield annualYield = user.getAnnualYield();// 年化收益
            if (annualYield != null) {
                double rate = annualYield.getAnnualYield();
                // Keeps the ring and texts within 0..11; for example 12.5 shows as 11 and -1 shows
                // as 0.
                if (rate < 0) {
                    rate = 0;
                }else if(rate > 11){
                    rate=11;
                }
                // The ring is updated only when its current percent differs from today's yield;
                // the value it receives is the clamped annual yield.
                if (circleView.getPercent() != (float) user.getAnnualYieldToday()) {
                    circleView.setPercent((float) rate);
                }
                // Expects the formatted rate to contain a dot. The part before it goes to the
                // integer text and the part after it to the decimal text, so 4.50 splits into 4
                // and 50.
                String[] ratesString = NumberFormatUtil.formatRate(rate).split("\\.");
                rateIntegerText.setText(ratesString[0]);
                rateDecimalText.setText(String.format(getString(R.string.text_rate_decimal), ratesString[1]));
            }
            Wallet wallet = user.getWallet();// 钱包中的用户本金
            if (wallet != null) {
                basicWealthText.setText(NumberFormatUtil.formatAmount(wallet.getPrincipal()));
            } else {
                basicWealthText.setText("0.00");
            }
            double todayMoney = user.getPredictFortune();
            todayMoneyText.setText(NumberFormatUtil.formatAmount(todayMoney));
            // Stays at 0 when the user has no Distance, so the text reads 0.00.
            double runKm = 0;// 今日跑步公里数
            Distance distance = user.getDistance();
            if (distance != null) {
                runKm = distance.getDistance();
            }
            runKmText.setText(NumberFormatUtil.formatAmount(runKm));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == R.id.action_recharge) {
            com.umeng.analytics.MobclickAgent.onEvent(getActivity(),"首页分享");
            UserManager.getInstance().getUser(getContext()).getMobile();
            openActivity(ShareTabActivity.class, null);
            return true;
        }

        // Every item, known or not, is reported as handled.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only in onDestroy, so events are still delivered while the fragment is
        // paused.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onStepNumUpdate(StepNum stepNum) {
        stepNumText.setText(stepNum.getStemNum() + "");
        DecimalFormat format = new DecimalFormat("#.##");
        double distantce = stepNum.getStemNum() * 0.6 / 1000;

        User user = UserManager.getInstance().getUser(getContext());
        //今日利率
        double todayRate = user.getAnnualYieldToday();
        //今日预计收益
        double todayMoney = user.getPredictFortune();

        // A double's string form always has a dot, so strings[1] exists. For example 4.5 gives
        // "4." and "5%".
        String rateString = todayRate + "";
        String[] strings = rateString.split("\\.");
        rateIntegerText.setText((int) todayRate + ".");
        rateDecimalText.setText(strings[1] + "%");

        // Plain string conversion with no amount formatting, so 12.0 shows as "12.0".
        todayMoneyText.setText(todayMoney + "");

        //本金
        basicWealthText.setText(user.getPrincipal() + "");

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main$circle$view:
                openActivity(SportMoneyActivity.class, null);
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(),"查看运动利率");
                break;
            case R.id.main_today_rechanrge_ll:
                openActivity(WalletRechargeActivity.class, null);
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(),"首页充值");
                break;
            case R.id.main_today_rechanrge_ll2:
                openActivity(WalletRechargeActivity.class, null);

                com.umeng.analytics.MobclickAgent.onEvent(getActivity(),"首页充值");

                break;
            case R.id.main$step_num$text:
                openActivity(SportDeatilActivity.class, null);
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(),"首页今日步数");
                break;
            case R.id.main$run_km$text:
                openActivity(SportDeatilActivity.class, null);
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(),"首页今日跑步");
                break;
            case R.id.popup$hongbao$img:
                if (null != hongbaoPopup) {
                    hongbaoPopup.dismiss();
                }
                break;

            default:
                break;
        }

    }

    private void startSensorService() {
        Intent accSensorIntent = new Intent(getContext(), AccelerometerSensorService.class);

        getContext().startService(accSensorIntent);
    }

    /**
     * A true argument disables clicks on the ring, step count and distance; false enables them.
     */
    public void setViewsClickable(boolean numClickable) {
        if (numClickable) {
            circleView.setClickable(false);
            stepNumText.setClickable(false);
            runKmText.setClickable(false);
        } else {
            circleView.setClickable(true);
            stepNumText.setClickable(true);
            runKmText.setClickable(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUploadSuccess(UploadIndoorRunSuccess runSuccess) {
        hongbaoManager.loadUserInfo();
    }

    /**
     * With no thread mode, the default is used and this runs on the posting thread. It reacts when
     * a WalletCashActivity instance is posted, and reloads the user so the amounts refresh.
     */
    @Subscribe
    public void onEventMainThread(WalletCashActivity activity) {
        hongbaoManager.loadUserInfo();
    }

    @Subscribe
    public void onEventMainThread(WalletRechargeActivity actvity) {
        hongbaoManager.loadUserInfo();
    }

    /**
     * Resets only the distance text; the step count and money values are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ClearRunIn12 clearRunIn12) {
        runKmText.setText("0.00");
    }

    /**
     * A Handler built without a Looper uses the Looper of the thread creating the fragment, the
     * main thread here. It only reschedules REFRESH_MESSAGE and ignores any other message code.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REFRESH_MESSAGE:
                    scheduleRefresh();
                    break;
            }
        }
    };
}
