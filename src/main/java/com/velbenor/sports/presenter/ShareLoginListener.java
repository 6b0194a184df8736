/*
 * Turns the user profile that the Umeng social SDK fetches after a third-party authorization into
 * a registration call on the login presenter. onStart shows a loading message, and onComplete
 * hides the spinner, logs every returned field, then reads platform-specific keys. The QQ branch
 * and the final else branch, which registers as WeChat, call register, while the Sina branch only
 * reads values. A missing key throws, and this is caught and shown as an authentication failure.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.util.StringUtils;

import java.util.Map;
import java.util.Set;

class ShareLoginListener implements SocializeListeners.UMDataListener {
	final ShareAuthListener presenter;
	final SHARE_MEDIA media;
	final Bundle bundle;

	ShareLoginListener(ShareAuthListener presenter, SHARE_MEDIA media,
			Bundle bundle) {
		super();
		this.presenter = presenter;
		this.media = media;
		this.bundle = bundle;
	}

	@Override
	public void onStart() {
		presenter.loginPresenter.view.showLoadding("拉取用户数据");

	}

	@Override
	public void onComplete(int status, Map<String, Object> info) {
		presenter.loginPresenter.view.hideSpinner();
		try {
			StringBuilder sb = new StringBuilder();
			Set<String> keys = info.keySet();
			for (String key : keys) {
				// A null value makes toString throw, which jumps to the catch block and skips
				// registration.
				sb.append(key + "=" + info.get(key).toString() + "\r\n");
			}
			AppLog.error(sb.toString());
			if (media == SHARE_MEDIA.QQ) {
				String sexual = info.get("gender").toString();
				String cityname = info.get("city").toString();
				String nickname = info.get("screen_name").toString();
				String headimage = info.get("profile_image_url").toString();

				// The QQ uid comes from the bundle given at construction rather than from info,
				// the union id is empty, and the type code is "2" where WeChat uses "1".
				presenter.loginPresenter.register("QQ", bundle.getString("uid"), "",
						2 + "", nickname, sexual,
						headimage, cityname);

			} else if (media == SHARE_MEDIA.SINA) {
				// Sina data is read but not used for registration
				String sex = StringUtils.formatGender(info
						.get("gender").toString());
				String union = info.get("location").toString();
				String nickname = info.get("screen_name").toString();
				String headimage = info.get("profile_image_url").toString();

			} else {
				String cityname = info.get("city").toString();
				String nickname = info.get("nickname").toString();
				String headimage = info.get("headimgurl").toString();
				String sex = StringUtils.formatGender(info
						.get("sex").toString());
				String openid = info.get("openid").toString();
				String unionid = info.get("unionid").toString();
				presenter.loginPresenter.register("微信", openid, unionid,
						1 + "", nickname, sex,
						headimage, cityname);

			}

		} catch (Exception e) {
			e.printStackTrace();
			presenter.loginPresenter.view.showMsg("认证失败！");
		}
		// Runs after both success and failure, because the catch block does not return.
		presenter.loginPresenter.view.hideLoadding();
	}
}
