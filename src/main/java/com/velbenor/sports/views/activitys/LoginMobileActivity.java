/*
 * Signs a user in with a mobile number and password. initView binds the fields and attaches text
 * watchers, then builds a LoginPresenter and asks it to autofill the account. onClickSure checks
 * the input before passing it to presenter.login. Between onCreate and onDestroy the activity
 * listens on the default EventBus: a LoginInfo event closes the screen, and a ForgetPwdBean event
 * copies its mobile number into the field. Each user action also records a MobclickAgent analytics
 * event.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.LoginPresenter;
import com.velbenor.sports.model.bean.ForgetPwdBean;
import com.velbenor.sports.model.info.LoginInfo;
import com.velbenor.sports.views.interfaces.LoginView;
import com.velbenor.sports.views.widget.AnimatiorTextView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class LoginMobileActivity extends BaseToolBarActivity implements LoginView {


    EditText mobileEdit;

    RelativeLayout clearMobileLayout;

    EditText pwdEdit;

    RelativeLayout clearPwdLayout;

    Button sureBtn;

    private LoginPresenter presenter;

    private AnimatiorTextView tipsText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_mobile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is paired with the unregister in onDestroy. Without it, the @Subscribe handlers
        // below would never receive LoginInfo or ForgetPwdBean events.
        EventBus.getDefault().register(this);
        MobclickAgent.onEvent(getActivityContext(), "显示手机登录页面");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle("");
        setToolbarBackground(R.color.normal_bg);

        TextView titleText = (TextView) this.findViewById(R.id.toolbar$title$text);
        titleText.setText("登录");
        titleText.setVisibility(View.VISIBLE);

        tipsText = (AnimatiorTextView) this.findViewById(R.id.login$tips$text);

        mobileEdit = (EditText) this.findViewById(R.id.login$mobile$edit);
        clearMobileLayout = (RelativeLayout) this.findViewById(R.id.login$clear_mobile$layout);
        pwdEdit = (EditText) this.findViewById(R.id.login$pwd$edit);
        clearPwdLayout = (RelativeLayout) this.findViewById(R.id.login$clear_pwd$layout);
        sureBtn = (Button) this.findViewById(R.id.login$sure$btn);

        initListeners();

        // The presenter is built last, after every field is bound and both watchers are attached,
        // and autoFillAccount runs right away. Any text set into the fields from here on passes
        // through the watchers just like typed text.
        presenter = new LoginPresenter(this);
        presenter.autoFillAccount();
        showSoftInput(mobileEdit);
    }

    public void setMobile(String mobile){
        mobileEdit.setText(mobile);
    }

    private void initListeners() {
        mobileEdit.addTextChangedListener(new MobileTextWatcher(this));
        pwdEdit.addTextChangedListener(new PwdTextWatcher(this));
    }

    public void onClickClearMobile(View v) {
        mobileEdit.setText("");
    }

    public void onClickClearPwd(View v) {
        pwdEdit.setText("");
    }

    public void onClickForgetPwd(View v) {
        openActivity(ForgetPwdActivity.class, null);
        MobclickAgent.onEvent(this, "忘记密码");
    }

    /**
     * The checks run in a fixed order and stop at the first failure, showing one tip: empty
     * mobile, then empty password, then a mobile shorter than 11 characters. Both values are
     * trimmed first, so input of only spaces counts as empty. Only the lower length bound is
     * checked: a 10-character number is rejected, while 12 characters go through to
     * presenter.login.
     */
    public void onClickSure(View v) {
        MobclickAgent.onEvent(this, "确认手机登录");
        String mobile = mobileEdit.getText().toString().trim();
        String pwd = pwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            tipsText.showTips(R.string.text_input_mobile);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            tipsText.showTips(R.string.text_input_password);
            return;
        }
        if (mobile.length() < 11) {
            tipsText.showTips(R.string.text_input_mobile_right);
            return;
        }
        presenter.login(mobile, pwd);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Subscribe
    public void onEventMainThread(LoginInfo info) {
        finish();
    }

    @Subscribe
    public void onEventMainThread(ForgetPwdBean bean) {
        // Replaces whatever was typed in the mobile field with the number carried by the
        // ForgetPwdBean event.
        mobileEdit.setText(bean.getMobile());
    }

    @Override
    public void onBackPressed() {
        MobclickAgent.onEvent(this, "登录返回");
        hideSoftInput();
        finish();
    }
}
