/*
 * Screen where the user applies to become a "大腿" for one activity, with a five-minute window to
 * confirm. initData reads the activity id and rule text from the intent and asks
 * ApplyThighPresenter to load the application info. Public methods such as showApplyInfo,
 * showApplying, showRefused and showTimeOut switch the layouts. The countdown runs through the
 * base-class handler: startCountdown shows the remaining time, subtracts one second and posts
 * MSG_COUNTDOWN after 1000 ms, and onMessage calls it again until zero or until stopCountdown
 * clears it. The applied flag decides what the main button and the back key do.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.ApplyDatuiBean;
import com.velbenor.sports.model.bean.ApplyDatuiSuccessBean;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.presenter.ApplyThighPresenter;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.views.image.ImageLoadTask;
import com.velbenor.sports.views.widget.AppAlertDialog;
import com.velbenor.sports.views.widget.MyPopupwindow;

import de.greenrobot.event.EventBus;

public class ApplyThighActivity extends BaseToolBarActivity implements View.OnClickListener {

    /**
     * Set by showApplyInfo; until then the apply button does nothing.
     */
    ApplyDatuiBean applyBean;
    private RoundedImageView headView;
    private RelativeLayout fatherLayout, applyingLayout, refuseLayout, detailLayout;
    private LinearLayout startApplyingLayout, timeOutLayout;
    private Button applyButton;
    private TextView rateText, kilometerText, levelText, timeText, dateText, dateText2;
    /**
     * True once the user was refused or the window timed out; the button then opens outdoor
     * running and back exits without asking.
     */
    private boolean applied = false;
    ApplyThighPresenter presenter;
    /**
     * Time left for the next tick, already reduced by one second when each tick is posted.
     */
    private long countdownMillis;
    private static final int MSG_COUNTDOWN = 0;
    private MyPopupwindow popupWindow;
    private User user;
    private String rule;
    boolean hasPendingRequest = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_thigh;
    }

    @Override
    protected void initData() {
        super.initData();
        user = UserManager.getInstance().getUser(getContext());
        presenter = new ApplyThighPresenter(this);
        // Defaults to 0 when the extra is missing.
        long id = getIntent().getLongExtra("key_activity_id", 0);
        rule = getIntent().getStringExtra("key_rule");

        presenter.loadApplyInfo(id);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setRightText("");
        setToolbarBackground(R.color.normal_bg1);
        setToolbarTitle("申请当大腿", getResources().getColor(R.color.black));
        initViews();
    }

    protected void initViews() {
        fatherLayout = (RelativeLayout) findViewById(R.id.apply_datui_father);
        // Kept invisible until showApplyInfo or showRefused makes it visible, so no half-filled
        // screen is shown.
        fatherLayout.setVisibility(View.INVISIBLE);

        headView = (RoundedImageView) findViewById(R.id.apply_datui_head);
        applyingLayout = (RelativeLayout) findViewById(R.id.apply_datui_applying);
        refuseLayout = (RelativeLayout) findViewById(R.id.apply_datui_refuse);
        detailLayout = (RelativeLayout) findViewById(R.id.apply_datui_deatil);
        applyButton = (Button) findViewById(R.id.apply_datui_button);
        startApplyingLayout = (LinearLayout) findViewById(R.id.apply_datui_start_applying);
        timeOutLayout = (LinearLayout) findViewById(R.id.apply_datui_time_out);

        rateText = (TextView) findViewById(R.id.apply_datui_rate);
        kilometerText = (TextView) findViewById(R.id.apply_datui_kilometer);
        levelText = (TextView) findViewById(R.id.apply_datui_level);
        timeText = (TextView) findViewById(R.id.apply_datui_time);
        dateText = (TextView) findViewById(R.id.apply_datui_date);
        dateText2 = (TextView) findViewById(R.id.apply_datui_date2);

        applyButton.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        user = UserManager.getInstance().getUser(getContext());

        // An empty portrait URL shows the default profile image without starting a load.
        if (TextUtils.isEmpty(user.getHeadPortrait())) {
            headView.setImageResource(R.drawable.img_my_sport_profile);
        } else {
            headView.post(new ImageLoadTask(headView, user.getHeadPortrait(), R.drawable.img_my_sport_profile, screenWidth, screenHeight));
        }
    }

    /**
     * true shows the refused layout and the "next time" text; false shows the applying layout and
     * the apply text. The flag is also stored in applied.
     */
    public void updateApplyState(boolean flag) {
        if (flag) {
            applyingLayout.setVisibility(View.GONE);
            refuseLayout.setVisibility(View.VISIBLE);
            applyButton.setText("养成跑步习惯，下次来当大腿");
        } else {
            applyingLayout.setVisibility(View.VISIBLE);
            refuseLayout.setVisibility(View.GONE);
            applyButton.setText("申请当大腿");
        }
        applied = flag;
    }

    public void showApplyInfo(ApplyDatuiBean data) {
        applyBean = data;
        fatherLayout.setVisibility(View.VISIBLE);
        rateText.setText("昨日跑步利率 :  " + data.getAnnualYield() + "%");
        kilometerText.setText("单次室外跑步 :  " + MoneyFormatter.formatDistance(data.getRun()) + "km");
        // A type of -1 leaves the level text at its layout value.
        if (data.getType() != -1) {
            levelText.setText("可以申请当" + data.getType() + "级大腿");
        }

        if (data.getThigh() != null) {
            // The application stays open for five minutes after the request was created.
            long lastTime = data.getCurrentTime() - data.getThigh().getCreateTime();
            // Example: a request created 2 minutes ago gives lastTime 120000, so the countdown
            // starts at 180000 ms ("3:00"). A negative gap or one over five minutes is treated as
            // expired and the application is cancelled.
            if (lastTime <= 5 * 60 * 1000 && lastTime >= 0) {
                long time = 5 * 60 * 1000 - lastTime;
                startCountdown(time);
            } else {
                showTimeOut();
                if (data.getThigh() != null) {
                    presenter.cancelApply(data.getThigh().getId());
                }
            }
        }
    }

    /**
     * Example: with 2000 left it shows "0:02", stores 1000 and posts a tick; the next tick shows
     * "0:01" and stores 0; the tick after that takes the else branch, times out and cancels the
     * application.
     */
    private void startCountdown(long countdown) {
        countdownMillis = countdown;
        if (countdown > 0) {
            String time = formatTime(countdown);
            timeText.setText("" + time);
            countdownMillis -= 1000;
            // Delivered through the base-class handler to onMessage below.
            postEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
        } else {
            showTimeOut();
            if (applyBean.getThigh() != null) {
                presenter.cancelApply(applyBean.getThigh().getId());
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case MSG_COUNTDOWN:
                // Re-enters with the already reduced value, which keeps the loop going.
                startCountdown(countdownMillis);
                break;
        }
    }

    private String formatTime(long countdown) {
        // Example: 185000 ms gives minute 3 and seconds 5, formatted as "3:05". Only the seconds
        // are zero-padded.
        int minute = (int) countdown / (60 * 1000);
        int seconds = (int) (countdown - minute * 60 * 1000) / 1000;
        String result;
        if (seconds <= 9) {
            result = minute + ":0" + seconds;
        } else {
            result = minute + ":" + seconds;
        }
        return result;
    }

    /**
     * Hides the button so it cannot be pressed again while the share or cancel popup is open.
     */
    public void showApplying() {
        updateApplyState(false);
        applyButton.setVisibility(View.GONE);
        showPopup();
    }

    public void showRefused() {
        fatherLayout.setVisibility(View.VISIBLE);
        updateApplyState(true);
    }

    public void showTimeOut() {
        // updateApplyState(false) resets applied to false, so the next line must come after it.
        updateApplyState(false);
        applied = true;
        startApplyingLayout.setVisibility(View.GONE);
        timeOutLayout.setVisibility(View.VISIBLE);
        applyButton.setVisibility(View.GONE);
        stopCountdown();
    }

    @Override
    public void onClick(View view) {
        Bundle b;
        switch (view.getId()) {
            case R.id.apply_datui_deatil:
                // Without rule text the tap does nothing.
                if (!TextUtils.isEmpty(rule)) {
                    b = new Bundle();
                    b.putString("key_rule", rule);
                    navigateTo(ActivityRuleActivity.class, b);
                }
                break;
            case R.id.apply_datui_button:
                // After a refusal or timeout the button means "go running": it opens outdoor
                // running and closes this screen.
                if (applied) {
                    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "选择室外跑步");
                    navigateTo(OutdoorRunActivity.class, null);
                    finish();
                } else {
                    // Ignored until the info has loaded with a request record to apply for.
                    if (applyBean == null || applyBean.getThigh() == null)
                        return;
                    // Stops the ticks first so the countdown cannot reach zero and cancel the
                    // request while the apply call is in progress.
                    stopCountdown();
                    presenter.applyThigh(applyBean.getThigh().getId());
                }
                break;
            // Both popup buttons post ApplyDatuiSuccessBean on EventBus and close the screen;
            // share also opens the share screen first.
            case R.id.popupwindow_share:
                popupWindow.dismiss();
                navigateTo(ShareApplyDatuiActivity.class, null);
                EventBus.getDefault().post(new ApplyDatuiSuccessBean());
                finish();
                break;
            case R.id.popupwindow_cancel:
                popupWindow.dismiss();
                EventBus.getDefault().post(new ApplyDatuiSuccessBean());
                finish();
                break;
        }
    }

    private void showPopup() {
        // The popup is created once and reused; its button listeners are set again each time it is
        // shown.
        if (popupWindow == null) {
            popupWindow = new MyPopupwindow(getContext(),
                    R.layout.popupwindow_apply_datui, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, false);
        }
        popupWindow.changeColor(Color.parseColor("#60000000"));
        popupWindow.showPopupWindow(fatherLayout, Gravity.BOTTOM, 0, 0);
        ImageView cancel = (ImageView) popupWindow.finViewbyId(R.id.popupwindow_cancel);
        ImageView share = (ImageView) popupWindow.finViewbyId(R.id.popupwindow_share);
        cancel.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    public void stopCountdown() {
        // Removing the queued message ends the loop. Zeroing the remaining time keeps a later
        // startCountdown call from continuing from a stale value.
        countdownMillis = 0;
        handler.removeMessages(MSG_COUNTDOWN);
    }

    public void showLeaveConfirm() {
        AppAlertDialog ad = new AppAlertDialog(getContext());
        ad.setCancelable(true);
        ad.setMessage("离开本页视为放弃本次申请机会，是否确认离开？ ");
        // The "确定" label goes on the dialog's cancel-slot button together with
        // ConfirmLeaveListener, and the "取消" label goes on the sure-slot button together with
        // CancelLeaveListener.
        ad.setCancelButton("确定", new ConfirmLeaveListener(this, ad));
        ad.setSureButton("取消", new CancelLeaveListener(this, ad));
        ad.show();
    }

    public void onNoData() {
    }

    @Override
    public void onBackPressed() {
        // An open popup means the application went through, so back acts like the popup's cancel
        // button. After a refusal or timeout back exits directly. Otherwise leaving gives up the
        // application, so the user is asked first.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            EventBus.getDefault().post(new ApplyDatuiSuccessBean());
            finish();
        } else if (applied) {
            EventBus.getDefault().post(new ApplyDatuiSuccessBean());
            super.onBackPressed();
        } else {
            showLeaveConfirm();
        }
    }
}
