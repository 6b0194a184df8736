/*
 * Handles the reply to a third-party login sent through LoginPresenter. On success it copies the
 * token, password and registration source onto the member, saves it with the account and password,
 * starts the XmppManager connection and posts the LoginInfo on EventBus. When the reply's login
 * state is 1 it then opens OtherRegisterActivity with the member. Failures show an error, and the
 * loading tip is shown in onStart and cleared in onFinish.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.model.info.LoginInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.views.activitys.OtherRegisterActivity;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class OtherLoginResponseHandler extends TextHttpResponseHandler {
	final LoginPresenter presenter;
	final String account, password;

	OtherLoginResponseHandler(LoginPresenter presenter, String account,
			String password) {
		super();
		this.presenter = presenter;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onStart() {
		presenter.view.showLoadding(presenter.view
				.getStringFromResoure(R.string.text_other_login_tips));
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		presenter.view.showNetErr(null);
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		LoginInfo info = presenter.userModel.parseLoginInfo(arg2);
		if (presenter.userModel.isSuccess(info)) {
			LoginInfo.User user = info.getResultMap().getPage();
			MemberInfo member = user.getMember();
			member.setToken(info.getResultMap().getToken());
			member.setUserPwd(user.getUserPwd());
			member.setRegSource(user.getRegSource());
			presenter.userModel.saveMember(member);
			// The pair stored here is the account and password passed in by the caller.
			presenter.userModel.saveLoginAccount(account, password);
			// connectAsync is called directly on this callback, whereas LoginResponseHandler goes
			// through TaskExecutor.
			XmppManager.getInstance().connectAsync();
			presenter.view.showMsg(presenter.view
					.getStringFromResoure(R.string.text_login_succeed));
			EventBus.getDefault().post(info);
			// Only login state 1 opens OtherRegisterActivity. Any other value ends after the
			// success message and the event.
			if (info.getResultMap().getLoginstate() == 1) {
				Bundle bundle = new Bundle();
				// The member passed on is the saved one, with its token, password and source
				// already set.
				bundle.putSerializable("key_member", member);
				presenter.view.toActivity(OtherRegisterActivity.class, bundle);
			}
		} else {
			presenter.view.showNetErr(info.getErrorMsg());
		}

	}

	@Override
	public void onFinish() {
		presenter.view.hideLoadding();
	}

}
