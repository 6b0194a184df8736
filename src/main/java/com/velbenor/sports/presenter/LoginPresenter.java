/*
 * Handles login for a LoadingView2 screen: account and password login goes through LoginModel.
 * Third-party login goes through SocialLoginHelper, and ShareAuthListener handles its result.
 * register creates an account from third-party profile data, and OtherLoginResponseHandler handles
 * the reply.
 */
package com.velbenor.sports.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velbenor.sports.R;
import com.velbenor.sports.model.LoginModel;
import com.velbenor.sports.model.SocialLoginHelper;
import com.velbenor.sports.util.StringUtils;
import com.velbenor.sports.views.LoadingView2;
import com.velbenor.sports.views.activitys.LoginActivity;

public class LoginPresenter {
	SocialLoginHelper loginModel;
	LoginModel userModel;
	com.velbenor.sports.views.LoadingView2 view;

	public LoginPresenter(LoadingView2 view) {
		this.view = view;
		loginModel = new SocialLoginHelper(this.view.getActivity());
		userModel = new LoginModel(this.view.getActivity());

		displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
	}

	/**
	 * Fills in the user name only when a last account is stored and the view is a LoginActivity.
	 */
	public void autoFillAccount() {
		if (!TextUtils.isEmpty(userModel.getLastAccount()) && view instanceof LoginActivity) {

			((LoginActivity) view).fillUserName(userModel.getLastAccount());
		}
	}

	public void loginWith(SHARE_MEDIA mediaType) {
		loginModel.login(mediaType, new ShareAuthListener(this));
	}

	/**
	 * Passes activity results on to SocialLoginHelper, so the third-party login started by
	 * loginWith receives them.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		loginModel.onActivityResult(requestCode, resultCode, data);
	}

	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public void login(String userName, String password) {
		// 0 starts the request with LoginResponseHandler, -1 shows the phone hint and -2 the
		// password hint; any other result does nothing.
		switch (StringUtils.checkLogin(null, userName, password)) {
		case 0:
			userModel
					.login(userName, password, new LoginResponseHandler(this, userName));
			break;
		case -1:
			view.showMsg(view.getStringFromResoure(R.string.hint_phone));
			break;
		case -2:
			view.showMsg(view.getStringFromResoure(R.string.hint_password));
			break;
		}
	}

	public void register(String sourceId, String sourceName, String sex,
			String birthday, String imageUrl, String code, String phone,
			String account) {
		// sourceId is not passed to the model. It goes to OtherLoginResponseHandler along with
		// imageUrl.
		userModel.register(sourceName, sex, birthday, imageUrl, code, phone,
				account, new OtherLoginResponseHandler(this, imageUrl, sourceId));
	}

}
