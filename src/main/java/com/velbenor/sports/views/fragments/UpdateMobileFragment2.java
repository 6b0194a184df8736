/*
 * Second step of changing the phone number. The user enters a new number and a password, requests
 * a code for the new number and submits the change through AccountPresenter.changeMobile.
 * onClickSendCode checks the new number before calling presenter.sendCode. requestCode then runs a
 * 60-tick countdown in handleMessage, which disables the send view and holds a partial wake lock
 * until the last tick or until onDetach.
 */
package com.velbenor.sports.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.AccountPresenter;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.util.AppInstallChecker;
import com.velbenor.sports.views.callback.BindStepCallback;
import com.velbenor.sports.views.widget.AnimatiorTextView;

public class UpdateMobileFragment2 extends BaseFragment implements View.OnClickListener, BindStepCallback {
    private static final int MSG_TIMER = 1;

    private static final int COUNTDOWN_SECONDS = 60;

    private TextView sendCodeView;
    private boolean codeRequested = true;
    private int countdown = COUNTDOWN_SECONDS;

    private PowerManager.WakeLock wakeLock;
    private AccountPresenter presenter;
    private EditText mobileInput;
    private EditText passwordInput;
    private AnimatiorTextView tipsView;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_updat_mobile2;
    }

    @Override
    public void submit() {
        // Checks run in order: empty, then exactly 11 characters of untrimmed text, e.g. a
        // 10-digit entry shows the format tip. Only then are the new number, the password field
        // and null sent to changeMobile.
        if (getActivity() != null) {
            if (TextUtils.isEmpty(mobileInput.getText())) {
                tipsView.showTips("手机号不能为空");
            } else if (mobileInput.getText().length() != 11) {
                tipsView.showTips("请输入正确格式的手机号码");
            } else {
                presenter.changeMobile(mobileInput.getText().toString(), passwordInput.getText().toString(), null);
            }
        }
    }


    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter = new AccountPresenter(this);
    }

    public static UpdateMobileFragment2 newInstance(int pwd) {
        Bundle args = new Bundle();
        UpdateMobileFragment2 fragment = new UpdateMobileFragment2();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code$text:
                onClickSendCode(view);
                break;
            default:
                break;
        }
    }

    public void onClickSendCode(View view) {
        // The number stored for the logged-in user is compared with the raw field text before
        // trimming.
        String oldMobile = UserManager.getInstance().getUser(getContext()).getMobile();
        if (mobileInput.getText().toString().equals(oldMobile)) {
            tipsView.showTips("请输入新的手机号");
            return;
        }
        String mobile = "";
        // The trimmed text must be exactly 11 characters and pass
        // AppInstallChecker.isMobileNumber; only then is a code requested for it with type 3.
        mobile = mobileInput.getText().toString().trim();
        if (mobile == null || mobile.length()!=11 ||!AppInstallChecker.isMobileNumber(mobile)) {
            tipsView.showTips(R.string.text_input_mobile_right);
            return;
        }
        presenter.sendCode(mobile, 3);
    }

    public void requestCode() {
        // Starts the countdown: the first tick finds countdown at 60 and takes the wake lock.
        sendEmptyMessage(MSG_TIMER);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        sendCodeView = (TextView) view.findViewById(R.id.code$text);
        // Only the send-code view gets a click listener; submission comes through submit.
        sendCodeView.setOnClickListener(this);

        tipsView = (AnimatiorTextView) view.findViewById(R.id.login$tips$text);
        mobileInput = (EditText) view.findViewById(R.id.login$mobile$edit);
        passwordInput = (EditText) view.findViewById(R.id.login$pwd$edit);

    }


    /**
     * Same countdown as the first step: ticks show 60 down to 2, one second apart. The tick at 1
     * releases the lock, resets the count to 60 and re-enables the view with the resend text
     * instead of rescheduling.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TIMER:
                // keep the CPU awake while the countdown runs
                if (countdown == COUNTDOWN_SECONDS) {
                    // The wake lock is taken only while attached, so the release checks below
                    // guard against null.
                    if (getActivity() != null) {
                        PowerManager mgr = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
                        wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "tag");
                        wakeLock.acquire();
                    }
                }
                if (countdown == 1) {
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                        wakeLock = null;
                    }
                    countdown = COUNTDOWN_SECONDS;
                    sendCodeView.setText("再次发送");
                    sendCodeView.setEnabled(true);
                    return;
                }
                sendCodeView.setText(getString(R.string.text_send_timer, countdown));
                sendCodeView.setEnabled(false);
                countdown--;
                sendEmptyMessageDelayed2(MSG_TIMER, 1000);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Pending ticks are removed so none run after detach, and a held lock is released. The
        // reference is cleared in both cases.
        handler.removeMessages(1);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}
