/*
 * Drives mobile-number registration for MobileRegisterActivity. register validates the form and
 * sends it through AccountModel. On success, MobileRegisterResponseHandler logs the new account in
 * through LoginModel, using the inner AutoLoginResponseHandler. sendCode requests a verification
 * code through AccountModel.changeStatus, and SendCodeResponseHandler reports the result and
 * starts the countdown. The sending flag is shared with SendCodeResponseHandler, which sets it
 * when a request starts and clears it when it finishes. The handlers reach the view and the models
 * through this presenter's package-visible fields.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.model.AccountModel;
import com.velbenor.sports.model.LoginModel;
import com.velbenor.sports.model.info.LoginInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.util.StringUtils;
import com.velbenor.sports.views.activitys.MobileRegisterActivity;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class MobileRegisterPresenter {
	MobileRegisterActivity view;
	AccountModel registerModel;
	LoginModel loginModel;
	/**
	 * True while a code request is running; only SendCodeResponseHandler sets and clears it.
	 */
	boolean sending = false;

	public MobileRegisterPresenter(MobileRegisterActivity view) {
		super();
		this.view = view;
		registerModel = new AccountModel(view);
		loginModel = new LoginModel(view);
	}

	public void register(String phone, String password, String code,
			String photo, String nickname, String gender, String inviteCode) {
		// validateRegister returns 0 when every field passes, or a negative code for the first
		// failing field; any other value falls through with neither a message nor a request.
		switch (StringUtils.validateRegister(null, phone, password, code,
				photo, nickname, gender)) {
		case -1:
			view.showMsg(view.getString(R.string.hint_phone));
			break;
		case -2:
			view.showMsg(view.getString(R.string.hint_password));
			break;
		case -3:
			view.showMsg(view.getString(R.string.hint_verify));
			break;
		case -4:
			view.showMsg(view.getString(R.string.text_select_headimg));
			break;
		case -5:
			view.showMsg(view.getString(R.string.text_input_nickname));
			break;
		case -6:
			view.showMsg(view.getString(R.string.text_select_sex));
			break;
		case 0:
			// Even when every field is present, the password still has to pass the format check
			// before anything is sent.
			if (!StringUtils.isValidPassword(password)) {
				view.showMsg(view.getString(R.string.hint_password_error));
				break;
			}
			registerModel.registerAccount(phone, password, code, photo,
					nickname, gender, inviteCode,
					new MobileRegisterResponseHandler(this, phone, password));
		}

	}
	/**
	 * Handles the automatic login after registration. As an inner class it uses the enclosing
	 * presenter's view and loginModel, so it has to be created with presenter.new.
	 */
	class AutoLoginResponseHandler extends TextHttpResponseHandler {
		private String phone;
		private String password;
		
		
			public  AutoLoginResponseHandler(String phone, String password) {
			super();
			this.phone = phone;
			this.password = password;
		}

			@Override
			public void onStart() {
				view.showLoadding(view.getStringFromResoure(R.string.text_auto_login));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				view.showNetErr(null);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				LoginInfo info = loginModel.parseLogin(responseString);
				// On success the token from the result map is copied onto the member before
				// saving. Then the account is stored, the login info is posted on EventBus, the
				// chat connection starts and the profile-completion screen opens.
				if (loginModel.isSucceed(info)) {
					LoginInfo.User user = info.getResultMap().getPage();
					MemberInfo member = user.getMember();
					member.setToken(info.getResultMap().getToken());
					member.setUserPwd(user.getUserPwd());
					loginModel.saveMember(member);
					loginModel.saveAccount(phone, password);
					EventBus.getDefault().post(info);
					XmppManager.getInstance().connectAsync();
					view.showMsg(view.getStringFromResoure(R.string.text_login_succeed));
					view.openPerfectInfo(member);
				}else{
					view.showNetErr(info.getErrorMsg());
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				view.hideLoadding();
				// onFinish runs after both success and failure, so the registration screen closes
				// whatever the login outcome.
				view.finish();
			}
			
	}

	public void sendCode(String phone) {// 发送验证码
		// Calls are ignored while a previous code request is still running.
		if (!sending) {
			if (StringUtils.isValidPhone(phone)) {
				registerModel.changeStatus(phone, 1,
						new SendCodeResponseHandler(this));
			} else {
				view.showMsg(view.getString(R.string.hint_phone));
			}
		}
	}

}
