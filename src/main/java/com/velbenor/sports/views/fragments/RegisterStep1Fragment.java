/*
 * Drives the first registration step, where the user enters a mobile number, requests a
 * verification code and submits the number with that code. Taps reach onClick, which dispatches to
 * the clear and send handlers. Sending and checking the code are handed to an AccountPresenter
 * built around this fragment. A Handler-driven countdown started by startCountdown relabels and
 * disables the send control for about a minute while a partial wake lock is held, and onDetach
 * stops it. goToStep2 moves the host RegisterActivity forward and hands it the trimmed code and
 * number.
 */
package com.velbenor.sports.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.AccountPresenter;
import com.velbenor.sports.util.AppInstallChecker;
import com.velbenor.sports.views.activitys.RegisterActivity;
import com.velbenor.sports.views.callback.BindStepCallback;
import com.velbenor.sports.views.utils.PhoneUtils;
import com.velbenor.sports.views.widget.AnimatiorTextView;

public class RegisterStep1Fragment extends BaseFragment
        implements View.OnClickListener, BindStepCallback {

    /**
     * Message id for each countdown tick. It is posted by startCountdown, reposted by
     * handleMessage itself, and purged in onDetach.
     */
    private static final int MSG_TICK = 1;
    /**
     * Start and reset value of the countdown. handleMessage also treats reaching this value as the
     * sign that a new run begins, and takes the wake lock then.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * Seconds left in the current run. Each tick decrements it, and the last tick resets it to
     * COUNTDOWN_SECONDS, so it reads 60 only between runs or at a run's first tick.
     */
    private int countdown = COUNTDOWN_SECONDS;
    private TextView sendCodeText;
    private AnimatiorTextView tipsText;

    //手机号
    EditText mobileEdit;
    RelativeLayout clearMobileLayout;

    /**
     * Holds the verification code, not a password: submit reports an empty value with the code
     * prompt, and goToStep2 sends it under key_code.
     */
    EditText pwdEdit;
    RelativeLayout clearPwdLayout;

    /**
     * Held only from a run's first tick until its last tick or until detach; null otherwise.
     */
    private PowerManager.WakeLock wakeLock;

    private AccountPresenter presenter;

    /**
     * Picks which analytics event a send tap logs. It flips on the first tap even when the number
     * fails validation.
     */
    private boolean firstSend = true;

    public static RegisterStep1Fragment newInstance(int index) {
        Bundle args = new Bundle();
        RegisterStep1Fragment fragment = new RegisterStep1Fragment();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forget_psw_step1;
    }

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        tipsText = (AnimatiorTextView) parentView.findViewById(R.id.login$tips$text);

        presenter = new AccountPresenter(this);


        mobileEdit = (EditText) parentView.findViewById(R.id.login$mobile$edit);
        //清理手机号文本
        clearMobileLayout = (RelativeLayout) parentView.findViewById(R.id.login$clear_mobile$layout);
        sendCodeText = (TextView) parentView.findViewById(R.id.code$text);

        //清理密码文本
        clearPwdLayout = (RelativeLayout) parentView.findViewById(R.id.login$clear_pwd$layout);

        clearMobileLayout.setOnClickListener(this);
        clearPwdLayout.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);

        pwdEdit = (EditText) parentView.findViewById(R.id.login$pwd$edit);

        //设置文本观察者
        mobileEdit.addTextChangedListener(textWatcher);
        pwdEdit.addTextChangedListener(textWatcher);

        // Focuses the mobile field so typing can start at once.
        showKeyboard(mobileEdit);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping queued ticks stops the chain from touching views after detach. Releasing here
        // keeps the wake lock from outliving the fragment when a run is cut short.
        handler.removeMessages(MSG_TICK);
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    public void startCountdown() {
        // Posts one tick immediately. From then on handleMessage keeps the chain alive by
        // scheduling its own successor, so a second call while a run is active would start a
        // second chain.
        sendEmptyMessage(MSG_TICK);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TICK:
                // First tick of a run. The lock is taken only while attached to an activity, since
                // the system service comes from it.
                if (countdown == COUNTDOWN_SECONDS) {
                    if (getActivity() != null) {
                        PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
                        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "tag");
                        wakeLock.acquire();
                    }
                }
                // Last tick: frees the lock, rearms the counter and re-enables sending without
                // scheduling another tick. Counting from 60, the labels shown are 60 down to 2,
                // and this branch runs about 59 seconds after the start.
                if (countdown == 1) {
                    if (null != wakeLock && wakeLock.isHeld()) {
                        wakeLock.release();
                        wakeLock = null;
                    }

                    countdown = COUNTDOWN_SECONDS;
                    sendCodeText.setText("再次发送");
                    sendCodeText.setEnabled(true);
                    break;
                }
                sendCodeText.setText(getString(R.string.text_send_timer, countdown));
                sendCodeText.setEnabled(false);

                countdown--;
                // One second per step. This self-rescheduling is the only thing that advances the
                // countdown.
                sendEmptyMessageDelayed2(MSG_TICK, 1000L);
                break;
        }
    }

    public void onClickSendCode(View view) {

        String mobile = mobileEdit.getText().toString().trim();
        // A send request goes out only for an 11-character number that also passes
        // AppInstallChecker; any other input shows the mobile prompt instead. The check uses the
        // trimmed text, but the request passes the field's raw text.
        if (mobile != null && mobile.length() == 11 && AppInstallChecker.isMobileNumber(mobile)) {
            presenter.sendCode(mobileEdit.getText().toString(), 1);
        } else {
            tipsText.showTips(R.string.text_input_mobile_right);
        }

        // Logged on every tap, whether or not the number was valid and a request was sent.
        if (firstSend) {
            com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "发送验证码");
            firstSend = false;
        } else {
            com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "重发验证码");
        }

    }

    public void onClickClearMobile(View view) {
        mobileEdit.setText("");
    }

    public void onClickClearPwd(View view) {
        pwdEdit.setText("");
    }

    /**
     * All three callbacks are empty, so attaching this watcher to both fields changes nothing
     * about their behaviour.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login$clear_mobile$layout:
                onClickClearMobile(view);
                break;
            case R.id.login$clear_pwd$layout:
                onClickClearPwd(view);
                break;
            case R.id.code$text:
                onClickSendCode(view);
                break;
        }
    }

    @Override
    public void submit() {
        // Does nothing when detached. Once attached, the analytics event is logged on every call,
        // before validation.
        if (getActivity() != null) {
            com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "注册下一步");
            String mobile = mobileEdit.getText().toString().trim();
            String pwd = pwdEdit.getText().toString().trim();

            // Checks run in this order: a number shorter than 11 characters, then an empty code,
            // then the PhoneUtils format check. For example, "1381234" with an empty code gets the
            // mobile prompt, not the code prompt.
            if (mobile.length() < 11) {
                tipsText.showTips(R.string.text_input_mobile_right);
            } else if (pwd.length() == 0) {
                tipsText.showTips(R.string.text_input_code);
            } else if (!PhoneUtils.isPhoneNumber(mobile)) {
                tipsText.showTips("手机号格式错误");
            } else {
                // Like onClickSendCode, this sends the untrimmed field texts even though
                // validation used trimmed copies.
                presenter.verifyCode(mobileEdit.getText().toString(), pwdEdit.getText().toString(), "1");
            }
        }
    }

    public void goToStep2() {
        // The host must be a RegisterActivity, or the casts below throw. It is told to advance
        // before it receives the bundle.
        Bundle bundle = new Bundle();

        // These keys must match the ones RegisterStep2Fragment.readArguments reads.
        bundle.putString("key_code", pwdEdit.getText().toString().trim());
        bundle.putString("key_phone_number", mobileEdit.getText().toString().trim());

        ((RegisterActivity) getActivity()).showNextStep();
        ((RegisterActivity) getActivity()).sendBundleToMobileFragment(bundle);
    }

    public void showError(String error) {
        // Shows a message in the animated tips view.
        tipsText.showTips(error);
    }
}
