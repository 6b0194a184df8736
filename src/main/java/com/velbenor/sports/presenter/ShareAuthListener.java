/*
 * Follows a third-party authorization started by LoginPresenter.loginWith. On start it shows a
 * loading message and a spinner. On a successful authorization it asks SocialLoginHelper to fetch
 * the user's info through ShareLoginListener. A failed check, an error or a cancel all hide the
 * loading and show the same authentication-failed message.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class ShareAuthListener implements SocializeListeners.UMAuthListener {
	final LoginPresenter loginPresenter;

	ShareAuthListener(LoginPresenter loginPresenter) {
		this.loginPresenter = loginPresenter;
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
		// Platforms other than WeChat, QQ and Sina Weibo keep the empty name, so the message names
		// no platform.
		String name = "";

		switch (platform) {
		case WEIXIN:
			name = "微信";
			break;

		case QQ:
			name = "QQ";
			break;

		case SINA:
			name = "新浪微博";
			break;
				default:
				break;
		}
		this.loginPresenter.view.showLoadding(String.format("正在跳转到%s…", name));
		this.loginPresenter.view.showSpinner();
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		if (this.loginPresenter.loginModel.isAuthSuccess(value)) {
			this.loginPresenter.loginModel.fetchUserInfo(platform,
					new ShareLoginListener(this, platform, value));
		}

		else {
			this.loginPresenter.view.hideLoadding();
			this.loginPresenter.view.showMsg("认证失败！");
		}

	}

	@Override
	public void onError(SocializeException socializeException, SHARE_MEDIA platform) {
		this.loginPresenter.view.hideLoadding();
		this.loginPresenter.view.showMsg("认证失败！");
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		this.loginPresenter.view.hideLoadding();
		this.loginPresenter.view.showMsg("认证失败！");

	}
}
