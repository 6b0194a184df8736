/*
 * Login screen that offers account and password login or third-party login through the presenter.
 * Between attach and detach the fragment listens on the default EventBus and closes itself when a
 * LoginInfo event is posted. As the presenter's loading view, it uses showSpinner and hideSpinner
 * to arm and cancel a timeout message, and a timeout that fires reports failure.
 */
package com.velbenor.sports.views.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velbenor.sports.R;
import com.velbenor.sports.model.info.LoginInfo;
import com.velbenor.sports.presenter.LoginPresenter;
import com.velbenor.sports.views.LoadingView2;
import com.velbenor.sports.views.activitys.RegisterActivity2;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 登录：帐号密码或微信、QQ、微博
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, LoadingView2 {

    private static final int MSG_LOGIN_TIMEOUT = 110;

    private EditText userNameEdit;
    private EditText passwordEdit;
    private LoginPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_form;
    }

    @Override
    public String getTitle() {
        return "登录";
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        userNameEdit = (EditText) view.findViewById(R.id.login_form$user$edit);
        passwordEdit = (EditText) view.findViewById(R.id.login_form$pwd$edit);
        view.findViewById(R.id.login_form$login$btn).setOnClickListener(this);
        view.findViewById(R.id.login_form$register$text).setOnClickListener(this);
        view.findViewById(R.id.login_form$weixin$img).setOnClickListener(this);
        view.findViewById(R.id.login_form$qq$img).setOnClickListener(this);
        view.findViewById(R.id.login_form$weibo$img).setOnClickListener(this);
        presenter = new LoginPresenter(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered in onAttach and unregistered in onDetach, so events are received only while
        // the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(LoginInfo loginInfo) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_form$login$btn:
                // The raw field text is passed without trimming or checks.
                presenter.login(userNameEdit.getText().toString(), passwordEdit.getText().toString());
                break;
            case R.id.login_form$register$text:
                toActivity(RegisterActivity2.class, null);
                break;
            case R.id.login_form$weixin$img:
                presenter.loginWith(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.login_form$qq$img:
                presenter.loginWith(SHARE_MEDIA.QQ);
                break;
            case R.id.login_form$weibo$img:
                presenter.loginWith(SHARE_MEDIA.SINA);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other activities are forwarded so the presenter can handle them.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    // 第三方登录20秒内没有结果视为失败
    @Override
    public void showSpinner() {
        // Only arms the timeout and draws no spinner here; each call schedules another timeout
        // message.
        sendEmptyMessageDelayed2(MSG_LOGIN_TIMEOUT, 20000L);
    }

    @Override
    public void hideSpinner() {
        // Removes every pending timeout message, so a result that arrives in time prevents the
        // failure message.
        handler.removeMessages(MSG_LOGIN_TIMEOUT);
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == MSG_LOGIN_TIMEOUT) {
            // On timeout the loading indicator is hidden and the user is asked to retry.
            hideLoadding();
            showMsg("登录失败，请重试！");
        }
    }
}
