/*
 * Login screen that saves the typed user name in the CONFIG preferences, hands password and social
 * logins to LoginPresenter, and closes when a LoginInfo event arrives on EventBus. Registering in
 * onCreate and unregistering in onDestroy bracket that subscription. Opened with key_flag true, it
 * acts as the entry screen: a skip button leads to the main tabs, a login also opens them, and
 * back needs a second press to exit. showSpinner and hideSpinner arm and cancel a timeout message
 * that handlerMessage reports.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velbenor.sports.R;
import com.velbenor.sports.model.info.LoginInfo;
import com.velbenor.sports.presenter.LoginPresenter;
import com.velbenor.sports.views.LoadingView2;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class LoginActivity extends BaseActivity implements
		View.OnClickListener, LoadingView2 {

	private static final String PREF_NAME = "CONFIG";

	private static final String KEY_USER_NAME = "USER_NAME";

	private LoginPresenter loginPresenter;

	private boolean fromLaunch;
	private long lastBackTime;

	private EditText userNameEdit, passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		EventBus.getDefault().register(this);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void initViews() {
		super.initViews();

		((TextView) findViewById(R.id.tv_forget))
				.setOnClickListener(new LoginForgotPasswordClick(this));

		userNameEdit = (EditText) findViewById(R.id.et_username);

		// Prefills the last name saved at a login attempt; autoFillAccount runs after this.
		String userName = getSharedPreferences(PREF_NAME, MODE_PRIVATE)
				.getString(KEY_USER_NAME, null);
		if (!TextUtils.isEmpty(userName)) {
			userNameEdit.setText(userName);
		}

		passwordEdit = (EditText) findViewById(R.id.et_psw);

		findViewById(R.id.tv_reg).setOnClickListener(this);

		loginPresenter = new LoginPresenter(this);
		loginPresenter.autoFillAccount();

		fromLaunch = getIntent().getBooleanExtra("key_flag", false);

		if (fromLaunch) {
			showSkipButton();
		} else {
			findViewById(R.id.top).setVisibility(View.INVISIBLE);
		}
	}

	public void fillUserName(String userName) {
		userNameEdit.setText(userName);
	}

	private void setTitleBarTransparent() {
		((RelativeLayout) ((TextView) findViewById(R.id.tv_title))
		.getParent()).getBackground().setAlpha(100);
	}

	public void onClickWeixin(View view) {
		loginPresenter.loginWith(SHARE_MEDIA.WEIXIN);
	}

	public void onClickQq(View view) {
		loginPresenter.loginWith(SHARE_MEDIA.QQ);
	}

	public void onClickWeibo(View view) {
		loginPresenter.loginWith(SHARE_MEDIA.SINA);
	}

	public void onClickLogin(View view) {
		// commit writes the name synchronously, before the login call and whatever its outcome.
		getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit()
				.putString(KEY_USER_NAME, userNameEdit.getText().toString())
				.commit();

		loginPresenter.login(userNameEdit.getText().toString(), passwordEdit
				.getText().toString());
	}

	@Override
	public void onClickRight1(View view) {
		toActivity(RegisterActivity2.class, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is forwarded to the presenter without filtering.
		loginPresenter.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		if (fromLaunch) {
			// lastBackTime starts at 0, so the first press only shows the toast. A second press
			// 1500 ms later falls inside the 2000 ms window and finishes. One 2500 ms later shows
			// the toast again and restarts the window.
			if (lastBackTime + 2000L > System.currentTimeMillis()) {
				finish();
			} else {
				Toast.makeText(this, "再按一次返回退出", Toast.LENGTH_SHORT).show();
			}
			lastBackTime = System.currentTimeMillis();
		} else {
			// Outside launch mode, back reports RESULT_OK to the caller.
			setResult(RESULT_OK);
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(LoginInfo loginInfo) {
		// Only the launch-mode screen opens the main tabs; otherwise the screen just closes.
		if (fromLaunch) {
			toActivity(TabsMainActivity.class, null);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only the register link is handled here, and it reuses the right-button action.
		switch (v.getId()) {
		case R.id.tv_reg:
			onClickRight1(v);
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the back button and shows a transparent skip button and the top view. Alpha 100 of 255
	 * makes the title bar's background partly transparent.
	 */
	private void showSkipButton() {
		((RelativeLayout) ((TextView) findViewById(R.id.tv_title)).getParent())
				.getBackground().setAlpha(100);
		findViewById(R.id.btn_left).setVisibility(View.GONE);
		Button button = (Button) findViewById(R.id.btn_right_1);
		button.setVisibility(View.VISIBLE);
		button.setText("跳过");
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
		button.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		button.setOnClickListener(new LoginClick(this));
		findViewById(R.id.top).setVisibility(View.VISIBLE);
	}

	final void goToMain() {
		toActivity(TabsMainActivity.class, null);
		finish();
	}

	// a login that has not answered within 20 seconds is reported as failed
	@Override
	public void showSpinner() {
		mUiHandler.sendEmptyMessageDelayed(110, 20000L);
	}

	@Override
	public void hideSpinner() {
		// Removing the pending message cancels the timeout armed by showSpinner.
		mUiHandler.removeMessages(110);
	}

	@Override
	public void handlerMessage(Message msg) {
		switch (msg.what) {
		// Reached only when the delayed message from showSpinner was not removed in time.
		case 110:
			hideLoadding();
			showMsg("登录失败，请重试！");
			break;

		default:
			break;
		}
	}
}
