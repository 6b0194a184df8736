/*
 * First step of password recovery: it checks the phone number, asks the presenter to send a
 * verification code, runs a resend countdown and, on submit, asks the presenter to check the code.
 * The countdown is driven by MSG_TICK messages that reschedule themselves every second until the
 * counter runs out. When the host calls moveToNext, getStepData packs the phone number and code
 * and they go to the second step through the host activity, which must be a ForgetPwdActivity.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.AccountPresenter;
import com.velbenor.sports.views.activitys.BaseWithFragmentActivity;
import com.velbenor.sports.views.activitys.ForgetPwdActivity;
import com.velbenor.sports.views.callback.BindStepCallback;
import com.velbenor.sports.views.utils.PhoneUtils;
import com.velbenor.sports.views.widget.AnimatiorTextView;

/**
 * 忘记密码第一步：手机号与验证码
 */
public class ForgetPswStep1Fragment extends BaseFragment implements View.OnClickListener, BindStepCallback {

    private static final int MSG_TICK = 1;
    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * Seconds left before a new code may be requested; reset to COUNTDOWN_SECONDS when the
     * countdown ends, so the next request starts over at 60.
     */
    private int countdown = COUNTDOWN_SECONDS;
    private AnimatiorTextView tipsText;
    EditText mobileEdit;
    EditText codeEdit;
    private TextView sendCodeText;
    private AccountPresenter presenter;

    public static ForgetPswStep1Fragment newInstance(int index) {
        ForgetPswStep1Fragment fragment = new ForgetPswStep1Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forget_psw_step1;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        presenter = new AccountPresenter(this);
        tipsText = (AnimatiorTextView) view.findViewById(R.id.login$tips$text);
        mobileEdit = (EditText) view.findViewById(R.id.login$mobile$edit);
        codeEdit = (EditText) view.findViewById(R.id.login$pwd$edit);
        sendCodeText = (TextView) view.findViewById(R.id.code$text);
        sendCodeText.setOnClickListener(this);
        view.findViewById(R.id.login$clear_mobile$layout).setOnClickListener(this);
        view.findViewById(R.id.login$clear_pwd$layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code$text:
                String mobile = mobileEdit.getText().toString().trim();
                if (PhoneUtils.isPhoneNumber(mobile)) {
                    // The countdown starts as soon as the request is handed to the presenter,
                    // without waiting for a reply, and the first tick disables the button.
                    presenter.sendCode(mobile, getCodeType());
                    sendEmptyMessage(MSG_TICK);
                } else {
                    tipsText.showTips(R.string.text_input_mobile_right);
                }
                break;
            case R.id.login$clear_mobile$layout:
                mobileEdit.setText("");
                break;
            case R.id.login$clear_pwd$layout:
                codeEdit.setText("");
                break;
        }
    }

    @Override
    public void onMessage(Message msg) {
        // Ignores other message codes and stops once the fragment has no activity, so a late tick
        // does not touch the views.
        if (msg.what != MSG_TICK || getActivity() == null) {
            return;
        }
        // Trace: the ticks show 60, 59, … 2 and decrement each time; when a tick arrives with the
        // counter at 1, the text switches to resend and the button is enabled again, about 59
        // seconds after the tap.
        if (countdown == 1) {
            countdown = COUNTDOWN_SECONDS;
            sendCodeText.setText("再次发送");
            sendCodeText.setEnabled(true);
            return;
        }
        sendCodeText.setText(getString(R.string.text_send_timer, countdown));
        sendCodeText.setEnabled(false);
        countdown--;
        // Each tick schedules the next one; the chain ends only at the reset branch or when
        // onDetach removes the pending message.
        sendEmptyMessageDelayed2(MSG_TICK, 1000L);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removing pending ticks ends the self-rescheduling chain once the fragment leaves its
        // activity.
        handler.removeMessages(MSG_TICK);
    }

    @Override
    public void submit() {
        String mobile = mobileEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // The phone format is checked first, then only that the code is not empty; both values are
        // trimmed, as in getStepData.
        if (!PhoneUtils.isPhoneNumber(mobile)) {
            tipsText.showTips(R.string.text_input_mobile_right);
        } else if (code.length() == 0) {
            tipsText.showTips(R.string.text_input_code);
        } else {
            // The code type goes to verifyCode as a string but to sendCode as an int.
            presenter.verifyCode(mobile, code, String.valueOf(getCodeType()));
        }
    }

    /**
     * 验证码用途：2 找回密码
     */
    int getCodeType() {
        return 2;
    }

    /**
     * The keys key_phone_number and key_code must match the ones ForgetPswStep2Fragment.setData
     * reads.
     */
    final Bundle getStepData() {
        Bundle bundle = new Bundle();
        bundle.putString("key_phone_number", mobileEdit.getText().toString().trim());
        bundle.putString("key_code", codeEdit.getText().toString().trim());
        return bundle;
    }

    /**
     * 验证码通过：带着手机号和验证码进入重置密码
     */
    @Override
    public void moveToNext() {
        ((BaseWithFragmentActivity) getActivity()).showFragment(1);
        ((ForgetPwdActivity) getActivity()).passBundleToStep2(getStepData());
    }
}
