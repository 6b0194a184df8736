/*
 * Handles the reply to a mobile login started by LoginPresenter. On success it completes the
 * member from the reply, saves it with the login account, starts the XmppManager connection
 * through TaskExecutor, sets RESULT_OK on the hosting activity and posts the LoginInfo on
 * EventBus. On failure it shows the server's error. The logging-in message is shown in onStart and
 * hidden in onFinish.
 */
package com.velbenor.sports.presenter;

import android.app.Activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.model.info.LoginInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.util.TaskExecutor;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class LoginResponseHandler extends TextHttpResponseHandler {
    final LoginPresenter presenter;

    /**
     * The mobile number is kept so the account can be saved once the reply confirms the login.
     */
    LoginResponseHandler(LoginPresenter presenter, String mobile) {
        super();
        this.presenter = presenter;
        this.mobile = mobile;
    }

    final String mobile;

    @Override
    public void onStart() {
        presenter.view.showLoadding(presenter.view
                .getStringFromResoure(R.string.text_logining));
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
        presenter.view.showNetErr(presenter.view
                .getStringFromResoure(R.string.network_err));
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, String arg2) {
        LoginInfo info = presenter.userModel.parseLoginInfo(arg2);
        if (presenter.userModel.isSuccess(info)) {
            LoginInfo.User user = info.getResultMap().getPage();
            MemberInfo member = user.getMember();
            // The token comes from the result map and the password from the user object, so both
            // are copied onto the member before it is saved.
            member.setToken(info.getResultMap().getToken());
            member.setUserPwd(user.getUserPwd());
            presenter.userModel.saveMember(member);
            // The second argument comes from the text_mobile string resource.
            // OtherLoginResponseHandler passes a password in this position instead.
            presenter.userModel.saveLoginAccount(mobile, presenter.view
                    .getStringFromResoure(R.string.text_mobile));
            // The connection is started through TaskExecutor with a PostLoginTask, not directly on
            // this callback.
            TaskExecutor.execute(new PostLoginTask(this));
            presenter.view.showMsg(presenter.view
                    .getStringFromResoure(R.string.text_login_succeed));
            presenter.view.getActivity().setResult(Activity.RESULT_OK);
            // EventBus subscribers get the LoginInfo only after the member and account have been
            // saved.
            EventBus.getDefault().post(info);
        } else {
            presenter.view.showNetErr(info.getErrorMsg());
        }
    }

    @Override
    public void onFinish() {
        presenter.view.hideLoadding();
    }

}
