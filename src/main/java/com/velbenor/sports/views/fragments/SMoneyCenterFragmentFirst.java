/*
 * Shows the wallet summary screen: total asset, income, trial money with its days left, any amount
 * being withdrawn, and a chart of annual yields. initView looks up the views and calls loadData,
 * which asks MoneyCenterPresenter for the user and the rates. The presenter is built with this
 * fragment, and updateUser and updateChart are the public methods that fill the views. Taps on the
 * summary, chart, recharge and cash areas open other activities. EventBus posts of
 * WalletCashActivity or WalletRechargeActivity make the presenter refresh the user.
 */
package com.velbenor.sports.views.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velbenor.sports.R;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.SeventDayRate;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.presenter.MoneyCenterPresenter;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.views.activitys.BindPhoneActivity;
import com.velbenor.sports.views.activitys.MoneyDeatilActivity;
import com.velbenor.sports.views.activitys.SetCashPasswordActivity;
import com.velbenor.sports.views.activitys.SportDeatilActivity;
import com.velbenor.sports.views.activitys.WalletCashActivity;
import com.velbenor.sports.views.activitys.WalletRechargeActivity;
import com.velbenor.sports.views.widget.ChartViewForNewForNew;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SMoneyCenterFragmentFirst extends BaseFragment implements View.OnClickListener {
    private final static int DEFAULT_STATE = 0;
    /**
     * Only ever set to DEFAULT_STATE in this class, so loadData requests rates on every call.
     */
    private int loadStage = DEFAULT_STATE;
    private TextView totalMoneyText;
    private TextView totalCreateMoneyText;
    private TextView experienceMoneyText;
    private View rootView;
    private TextView experienceDayText;
    private TextView rechargeText;
    private TextView cashText;
    private TextView cashingMoneyText;
    private List rateList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sm_money_first;
    }

    /**
     * param1 is not read; the fragment always gets an empty arguments bundle.
     */
    public static SMoneyCenterFragmentFirst newInstance(int param1) {
        SMoneyCenterFragmentFirst fragment = new SMoneyCenterFragmentFirst();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadStage = DEFAULT_STATE;
    }

    private MoneyCenterPresenter presenter;

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Registration here is paired with the unregister in onDestroy. Both onEventMainThread
        // handlers below receive posts only while registered.
        EventBus.getDefault().register(this);
        presenter = new MoneyCenterPresenter(getContext(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Unchecked cast: the type of the variable being assigned decides T, and a mismatched view
     * type throws ClassCastException at that assignment. rootView must already be set by initView.
     */
    private <T extends View> T findView(int resId) {
        return (T) rootView.findViewById(resId);
    }

    private ChartViewForNewForNew chartView;
    private LinearLayout centerLayout;
    private LinearLayout experienceMoneyLayout;
    private RelativeLayout chartLayout;
    private LinearLayout cashMoneyLayout;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Stored before any findView call below, since findView searches this root.
        this.rootView = rootView;
        chartView = findView(R.id.center_chart);
        // The empty listener still makes the chart clickable; updateChart turns that off again
        // once data arrives.
        chartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        // Axis labels for the top and bottom of the chart, matching the 11 divisor that
        // updateChart uses to scale yields.
        chartView.setYMaxAndMinWord("11%","0%");
        totalMoneyText = findView(R.id.center_total_money);
        totalCreateMoneyText = findView(R.id.center_total_create_money);
        experienceMoneyText = findView(R.id.center_total_experience_money);
        experienceMoneyLayout = findView(R.id.center_total_experience_money2);
        experienceDayText = findView(R.id.center_total_experience_day);
        rechargeText = findView(R.id.center_recharge);
        cashText = findView(R.id.center_cash);
        centerLayout = findView(R.id.center_ll);
        chartLayout = findView(R.id.center_chart_ll);
        cashMoneyLayout = findView(R.id.center_total_experience_cash_money_ll);
        cashingMoneyText = findView(R.id.center_total_experience_cashing_money);
        // Runs last, after every view that the user and rate updates write to has been looked up.
        loadData();
    }

    /**
     * Set in onDetach and checked by updateChart, which calls getResources and so needs an
     * attached fragment.
     */
    private boolean detached = false;

    /**
     * The layout is made visible in both branches. The amount is written only when it is nonzero,
     * so a zero leaves the text view as it was.
     */
    private void updateCashing(User user) {
        if (user.getCurrentWithdraw() == 0) {
            cashMoneyLayout.setVisibility(View.VISIBLE);
        } else {
            cashMoneyLayout.setVisibility(View.VISIBLE);
            cashingMoneyText.setText(user.getCurrentWithdraw() + "");
        }
    }

    /**
     * The user is always requested. Rates are requested only while loadStage is DEFAULT_STATE.
     */
    public void loadData() {
        presenter.loadUser();
        if (loadStage == DEFAULT_STATE) {
            presenter.loadRates();
        }

    }

    /**
     * Divides by the display density and rounds to nearest by adding 0.5 before truncating: 30 at
     * density 3.0 gives 10.5, which becomes 10.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp / context.getResources().getDisplayMetrics().density
                + 0.5f);
    }

    /**
     * Same rounding as dpToPx, but divides by the font-scaled density.
     */
    public static int spToPx(Context context, float sp) {
        return (int) (sp / context.getResources().getDisplayMetrics().scaledDensity
                + 0.5f);
    }


    /**
     * Styles the chart, turns each rate into a point whose label is a Chinese month/day string,
     * then draws the points. This class attaches its click listeners only here, so the summary,
     * chart, recharge and cash areas get them once the first rate list arrives.
     */
    public void updateChart(List<SeventDayRate.PageBean.ResultBean> list) {

        if (detached) {
            return;
        }
        rateList = list;
        chartView.setPointSize((int) getResources().getDimension(R.dimen.chart_point));
        chartView.setChartLineSize((int) getResources().getDimension(R.dimen.chart_line));
        chartView.setBottomTextSize((int) getResources().getDimension(R.dimen.chart_x2));
        chartView.setLeftTextSize((int) getResources().getDimension(R.dimen.chart_y));
        chartView.setShapeShow(false);
        chartView.setChartLineColor(Color.parseColor("#f25230"));
        chartView.setPointColor(Color.BLACK);
        chartView.setShapeShow(false);
        chartView.setBackColor(getResources().getColor(R.color.normal_bg1));
        chartView.setChartPadding(3, 3, 0, 5);
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_whiteround);
        chartView.setPointBitmap(mBitmap);
        List<ChartViewForNewForNew.ChartData> data = new ArrayList<>();
        // Walks the list from its last element to its first, so the last rate becomes the first
        // chart point.
        for (int i = list.size() - 1; i >= 0; i--) {
            // chart values run top-down against an 11% maximum
            float value = 1f - (float) list.get(i).getAnnualYield() / 11f;
            // getDate is treated as seconds and multiplied to milliseconds. The pattern leaves a
            // trailing space after the day, so "03-07 " splits into "03" and "07 ".
            String[] format = DateUtils.formatDate(list.get(i).getDate() * 1000L, "MM-dd ").split("-");
            String date = format[0];
            // Only the month loses its leading zero, and trim only drops the trailing space, so
            // "03-07 " becomes "3月07日".
            if (date.startsWith("0")) {
                date = date.substring(1);
            }

            String day = date + "月" + format[1].trim() + "日";
            data.add(new ChartViewForNewForNew.ChartData(value, "", day));
        }
        chartView.setData(data);
        chartView.setVisibility(View.VISIBLE);
        chartView.startChart();
        centerLayout.setOnClickListener(this);
        // Undoes the clickable state that setOnClickListener in initView gave the chart, so the
        // chart itself no longer consumes taps.
        chartView.setClickable(false);
        chartView.setFocusable(false);
        chartLayout.setOnClickListener(this);
        rechargeText.setOnClickListener(this);
        cashText.setOnClickListener(this);
    }

    private User user;


    /**
     * Keeps the user so that onClick can pass its total asset to the cash screen.
     */
    public void updateUser(User user) {
        this.user = user;
        totalMoneyText.setText(user.getTotalAsset() + "");
        totalCreateMoneyText.setText(user.getIncome() + "");
        experienceMoneyText.setText(user.getMoney() + "");


        updateCashing(user);


        // remaining days, rounded up when there are hours left over
        Long day = (user.getExpiryTime() - System.currentTimeMillis()) / (24 * 60 * 60 * 1000);
        Long hour = (user.getExpiryTime() - System.currentTimeMillis()) / (60 * 60 * 1000) - day * 24;
        // With 2 days 5 hours left, day = 2 and hour = 53 - 48 = 5, so day becomes 3 and the text
        // reads "(还有3天到期)".
        if (hour > 0) {
            day = day + 1;
        }
        // Past expiry both divisions truncate toward zero: 3 hours late gives day 0 and hour -3,
        // so day stays 0 and the expired text is shown.
        if (day <= 0) {
            experienceDayText.setText("已到期");
            experienceMoneyLayout.setVisibility(View.VISIBLE);
        } else {
            experienceDayText.setText("(还有" + day + "天到期)");
            experienceMoneyLayout.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onClick(View v) {
        // Each branch logs an analytics event where one is given and then opens the matching
        // screen.
        switch (v.getId()) {
            case R.id.center_cash:
                // 去提现
                MobclickAgent.onEvent(getActivity(),"运动财富提现");
                // A user with no mobile number is sent to bind a phone first. The pay-password
                // check below only runs once a number exists.
                if (TextUtils.isEmpty(UserManager.getInstance().getUser(getContext()).getMobile())) {
                    openActivity(BindPhoneActivity.class, null);
                    return;
                }

                // The cash screen is reached only when the stored payPassword flag equals "yes".
                // An empty value or any other value leads to password setup.
                String hasPsSet = UserManager.getInstance().getUser(getContext()).getPayPassword();
                if (TextUtils.isEmpty(hasPsSet)) {
                    openActivity(SetCashPasswordActivity.class, null);
                } else if (!hasPsSet.equals("yes")) {
                    openActivity(SetCashPasswordActivity.class, null);
                } else {
                    Bundle bundle = new Bundle();
                    // Reads the user stored by updateUser, so updateUser must have run before the
                    // cash button is used.
                    bundle.putDouble("key_total_money", user.getTotalAsset());
                    openActivity(WalletCashActivity.class, bundle);
                }

                break;
            case R.id.center_recharge:
                // 去充值
                MobclickAgent.onEvent(getActivity(),"运动财富充值");
                openActivity(WalletRechargeActivity.class, null);
                break;
            case R.id.center_chart_ll:
                openActivity(SportDeatilActivity.class, null);
                break;
            case R.id.center_ll:
                // 点击财富概览
                MobclickAgent.onEvent(getActivity(),"点击财富概览");
                Bundle args = new Bundle();
                args.putInt(MoneyDeatilActivity.TYPE_KEY, 0);
                openActivity(MoneyDeatilActivity.class, args);
                break;
        }

    }

    /**
     * Runs when a WalletCashActivity object is posted to the default bus, and asks the presenter
     * to reload the user.
     */
    @Subscribe
    public void onEventMainThread(WalletCashActivity activity) {
        presenter.refreshUser();
    }

    @Subscribe
    public void onEventMainThread(WalletRechargeActivity activity) {
        presenter.refreshUser();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        loadStage = DEFAULT_STATE;
        detached = true;
    }
}
