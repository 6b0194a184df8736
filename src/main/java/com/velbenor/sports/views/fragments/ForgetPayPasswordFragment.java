/*
 * Verifies the user by SMS code when the pay password is forgotten. initData reads the stored
 * user's mobile number, which initViews shows masked and VerifyCodePresenter uses to send and
 * check the code. startCountdown begins a 60-second message loop in handleMessage that disables
 * the send text and holds a partial wake lock until it ends, and onDetach stops the loop and
 * releases the lock. confirmPassword checks the typed code, and openSetPassword locks the
 * activity's step and opens the password-setting screen.
 */
package com.velbenor.sports.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.VerifyCodePresenter;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.views.activitys.SetCashPasswordActivity;
import com.velbenor.sports.views.activitys.UpdatePayPasswordActivity;
import com.velbenor.sports.views.callback.BindStepCallback;
import com.velbenor.sports.views.widget.AnimatiorTextView;

public class ForgetPayPasswordFragment extends BaseFragment implements View.OnClickListener, BindStepCallback {

	private TextView mobileText;
	private TextView sendCodeText;
	RelativeLayout clearLayout;
	EditText codeEdit;
	private VerifyCodePresenter presenter;

	private User user;
	private String mobile;
	private AnimatiorTextView tipsView;

	/***
	 * 获取当前Fragment的ResId
	 */
	@Override
	public int getLayoutId() {
		return R.layout.fragment_forget_pay_password;
	}

	@Override
	public void initData() {
		super.initData();
		// Requires a stored user; the mobile number read here is used by every later send and
		// verify call.
		user = UserManager.getInstance().getUser(this.getActivity());
		this.mobile = user.getMobile();
	}

	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);
		presenter = new VerifyCodePresenter(this);
		this.tipsView = (AnimatiorTextView) rootView.findViewById(R.id.forget$tips$text);
		this.mobileText = (TextView) rootView.findViewById(R.id.forget$mobile$text);
		this.codeEdit = (EditText) rootView.findViewById(R.id.forget$code$edit);
		this.sendCodeText = (TextView) rootView.findViewById(R.id.forget$send$code$text);

		this.clearLayout = (RelativeLayout) rootView.findViewById(R.id.forget$clear_pwd$layout);

		this.sendCodeText.setOnClickListener(this);
		this.clearLayout.setOnClickListener(this);
		codeEdit.addTextChangedListener(codeWatcher);
		// Keeps the first three characters and everything from index seven onward, so an
		// 11-character "12345678901" shows as "123****8901"; the number must be at least seven
		// characters long.
		mobileText.setText(mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length()));
	}

	private TextWatcher codeWatcher = new CodeTextWatcher(this);

	public static ForgetPayPasswordFragment newInstance() {
		Bundle args = new Bundle();
		ForgetPayPasswordFragment fragment = new ForgetPayPasswordFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropping pending ticks and the wake lock here stops the loop from touching views or
		// holding the CPU after the fragment leaves.
		handler.removeMessages(MSG_COUNTDOWN);
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		wakeLock = null;
	}

	private PowerManager.WakeLock wakeLock;
	private int countdown = COUNTDOWN_SECONDS;
	private boolean sendEnabled = true;
	private static final int MSG_COUNTDOWN = 1;
	private static final int COUNTDOWN_SECONDS = 60;

	public void onClickSendCode(View v) {
		// The same type value is passed to verifyCode below as the string "2".
		presenter.sendCode(mobile, 2);
		com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "忘记支付密码发送验证码");
	}

	public void startCountdown() {
		// Posts the first MSG_COUNTDOWN; each later tick is posted by handleMessage itself.
		sendEmptyMessage(MSG_COUNTDOWN);
	}

	@Override
	public void handleMessage(Message msg) {
		do {
			switch (msg.what) {
			case MSG_COUNTDOWN:
				// The wake lock is taken only on the first tick, while countdown still holds its
				// start value of 60, and only if the fragment is attached.
				if (countdown == COUNTDOWN_SECONDS && getActivity() != null) {
					PowerManager powerManager = (PowerManager) getActivity()
							.getSystemService(Context.POWER_SERVICE);
					wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "tag");
					wakeLock.acquire();
				}
				// At 1 the loop ends: the lock is released, countdown resets to 60 for the next
				// send and no further tick is posted. The text therefore shows 60 down to 2, one
				// per second, and then this branch re-enables it.
				if (countdown == 1) {
					if (wakeLock != null && wakeLock.isHeld()) {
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
				// The text shows the value from before this decrement, and the next tick is posted
				// one second later.
				countdown--;
				sendEmptyMessageDelayed2(MSG_COUNTDOWN, 1000L);
				break;
			}
		} while (false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.forget$send$code$text:
				onClickSendCode(v);
				break;
			case R.id.forget$clear_pwd$layout:
				codeEdit.setText("");
				break;
		}
	}

	@Override
	public void confirmPassword() {

		if (getActivity() == null)
			return;

		// Input made only of spaces counts as empty, but the untrimmed text is what gets verified.
		if (codeEdit.getText().toString().trim().length() == 0) {
			tipsView.showTips(R.string.text_input_code);
		} else {
			presenter.verifyCode(mobile, codeEdit.getText().toString(), "2");
		}
	}

	public void openSetPassword() {
		((UpdatePayPasswordActivity) getActivity()).setStepLocked(true);
		Bundle bundle = new Bundle();
		bundle.putBoolean("key_no_turn",true);
		openActivity(SetCashPasswordActivity.class,bundle);
	}

	public void showTip(String tip) {
		tipsView.showTips(tip);

	}
}
