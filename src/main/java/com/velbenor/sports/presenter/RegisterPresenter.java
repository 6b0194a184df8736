/*
 * Starts registration from a phone number. sendCode validates the number and requests a
 * verification code through AccountModel.changeStatus. Once the code is sent,
 * RegisterSendCodeResponseHandler opens MobileRegisterActivity with that number. The handler sets
 * and clears sending, so taps during a request are ignored.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.R;
import com.velbenor.sports.model.AccountModel;
import com.velbenor.sports.util.StringUtils;
import com.velbenor.sports.views.activitys.MobileRegisterActivity;
import com.velbenor.sports.views.activitys.BaseActivity;

public class RegisterPresenter {
	BaseActivity view;
	AccountModel model;
	boolean sending = false;

	public RegisterPresenter(BaseActivity view) {
		super();
		this.view = view;
		model = new AccountModel(view);
	}

	public void sendCode(String phone) {
		if (!sending) {
			if (StringUtils.isValidPhone(phone)) {
				model.changeStatus(phone, 1,
						new RegisterSendCodeResponseHandler(this, phone));
			} else {
				view.showMsg(view.getString(R.string.hint_phone));
			}
		}
	}

	/** 离开注册页时收起键盘 */
	public void handleBackPressed() {
		view.hideSoftInput();
	}

	/**
	 * Passes the phone number under key_phone_number.
	 */
	final void openMobileRegister(String phone) {
		Bundle args=new Bundle();
		args.putString("key_phone_number", phone);
		view.toActivity(MobileRegisterActivity.class, args);
	}
	
}
