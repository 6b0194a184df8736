/*
 * First step of changing the bound phone number. The user's current number is shown masked, a code
 * is requested for it, and the typed code is checked through AccountPresenter.verifyCode.
 * requestCode starts a countdown of MSG_TIMER messages handled by handleMessage, which disables
 * the send view, holds a partial wake lock while counting and re-enables the view at the end.
 * onDetach removes pending ticks and releases the lock. returnToActivity moves the host
 * UpdateMobileActivity to its next step.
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
import com.velbenor.sports.views.activitys.UpdateMobileActivity;
import com.velbenor.sports.views.callback.BindStepCallback;
import com.velbenor.sports.views.widget.AnimatiorTextView;

public class UpdateMobileFragment extends BaseFragment implements View.OnClickListener, BindStepCallback {
    private static final int MSG_TIMER = 1;

    private static final int COUNTDOWN_SECONDS = 60;

    private AnimatiorTextView tipsView;
    private TextView sendCodeView;
    /**
     * Counts down from COUNTDOWN_SECONDS. handleMessage treats 60 as the start of a run, where it
     * takes the wake lock, and 1 as the end, where it resets.
     */
    private int countdown = COUNTDOWN_SECONDS;
    private PowerManager.WakeLock wakeLock;
    private String mobile;
    private TextView codeTextView;
    private boolean codeRequested = true;
    private EditText codeInput;
    private TextView phoneTipView;
    private AccountPresenter presenter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_updat_mobile;
    }

    @Override
    public void submit() {
        // Does nothing when detached. An empty code shows a toast; otherwise the stored mobile,
        // the typed code and "4" go to verifyCode.
        if (getActivity() != null) {
           if (TextUtils.isEmpty(codeInput.getText().toString())) {
                showToast("验证码不能为空");
            }
            else presenter.verifyCode(mobile, codeInput.getText().toString(), "4");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code$text:
                onSendCodeClicked(view);
                break;
            default:
                break;
        }
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter = new AccountPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The same code$text view is looked up again below as codeTextView.
        sendCodeView = (TextView) view.findViewById(R.id.code$text);  sendCodeView.setOnClickListener(this);
        mobile = UserManager.getInstance().getUser(getContext()).getMobile();
        phoneTipView = (TextView) view.findViewById(R.id.login$phone);
        // Keeps the first 3 characters and everything from index 7 on, so "12345678901" becomes
        // "123****8901". The stored number needs at least 7 characters, or substring throws.
        String mobile1 = mobile.substring(0, 3);
        String mobile2 = mobile.substring(7, mobile.length());
        String replaceWord = mobile1 + "****" + mobile2;
       phoneTipView.setText("已发送验证码给绑定手机" + replaceWord + "，请注意查收");
        codeInput = (EditText) view.findViewById(R.id.login$pwd$edit);
        codeTextView = (TextView) view.findViewById(R.id.code$text);
        tipsView = (AnimatiorTextView) view.findViewById(R.id.login$tips$text);
    }

    public static UpdateMobileFragment newInstance(int pwd) {
        Bundle args = new Bundle();
        UpdateMobileFragment fragment = new UpdateMobileFragment();
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Trace: the tick at 60 takes the lock, shows 60, drops to 59 and reschedules itself 1000 ms
     * later. The following ticks show 59 down to 2. The tick at 1 releases the lock, resets to 60,
     * shows the resend text, enables the view and returns without rescheduling, so the view stays
     * disabled for about 59 seconds.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TIMER:
                // keep the CPU awake while the countdown runs
                if (countdown == COUNTDOWN_SECONDS) {
                    // The lock is taken only while attached to an activity; both release paths
                    // check for null and isHeld first.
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

    public void requestCode() {
            // Sending one MSG_TIMER starts the chain; each later tick is scheduled by
            // handleMessage itself.
            sendEmptyMessage(MSG_TIMER);
    }

    public void onSendCodeClicked(View view) {
        // Shows the masked-number hint and asks for a code for the stored number with type 4. The
        // countdown starts only when requestCode is called.
        phoneTipView.setVisibility(View.VISIBLE);
        codeRequested = false;
        presenter.sendCode(this.mobile, 4);
    }

    /**
     * The host must be an UpdateMobileActivity; any other host fails the cast with a
     * ClassCastException.
     */
    public void returnToActivity() {
        ((UpdateMobileActivity) getActivity()).nextStep();

    }

    public void showTip(String tip) {
        tipsView.showTips(tip);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removing pending ticks (what == MSG_TIMER) stops them from touching views after detach.
        // The lock is released here because the final tick that would release it will never run.
        handler.removeMessages(1);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
