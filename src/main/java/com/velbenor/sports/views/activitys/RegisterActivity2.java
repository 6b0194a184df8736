/*
 * First registration screen: it takes a phone number to request a verification code through
 * RegisterPresenter, or starts WeChat or QQ login through LoginPresenter. As a LoadingView2, it
 * arms a 20-second timeout whenever the spinner is shown and disarms it when the spinner is
 * hidden. A LoginInfo posted on EventBus closes the screen.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velbenor.sports.R;
import com.velbenor.sports.model.info.LoginInfo;
import com.velbenor.sports.presenter.LoginPresenter;
import com.velbenor.sports.presenter.RegisterPresenter;
import com.velbenor.sports.views.LoadingView2;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class RegisterActivity2 extends BaseActivity implements LoadingView2 {

    private EditText phoneEdit;

    private RegisterPresenter verifyCodeHelper;
    private LoginPresenter shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        verifyCodeHelper = new RegisterPresenter(this);
        shareHelper = new LoginPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_registers2;
    }

    @Override
    protected void initViews() {
        super.initViews();
        phoneEdit = (EditText)findViewById(R.id.et_phone);
        TextView privacyText = (TextView)findViewById(R.id.user_protocol);
        privacyText.setOnClickListener(new RegisterPrivacyClickListener(this));

        initTitleBar();
    }

    /**
     * Alpha 100 of 255 makes the title bar background partly see-through, and the left button gets
     * its own close listener.
     */
    private void initTitleBar(){
        TextView titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText("注册");
        ((RelativeLayout)titleView.getParent()).getBackground().setAlpha(100);
        findViewById(R.id.btn_left).setOnClickListener(new RegisterCloseClickListener(this));
    }

    public void onClickCode(View view){
        String phone = phoneEdit.getText().toString();
        // Only the length is checked: exactly 11 characters, whether digits or not. Any other
        // length shows a prompt and sends nothing.
        if(phone == null || phone.length() != 11) {
            showMsg("请输入11位手机号");
            return;
        }
        verifyCodeHelper.sendCode(phoneEdit.getText().toString());
    }

    public void onClickWeixin(View view){
        shareHelper.loginWith(SHARE_MEDIA.WEIXIN);
    }

    public void onClickQq(View view){
        shareHelper.loginWith(SHARE_MEDIA.QQ);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(LoginInfo loginInfo){
        finish();
    }

    // Reports a failed login if no result arrives within 20 seconds.
    @Override
    public void showSpinner() {
        mUiHandler.sendEmptyMessageDelayed(110, 20 * 1000);
    }

    @Override
    public void hideSpinner() {
        // Removing message 110 cancels the pending timeout, so a result that arrives in time shows
        // no failure message.
        mUiHandler.removeMessages(110);
    }

    @Override
    public void handlerMessage(Message message) {
        switch (message.what) {
            // Runs only if hideSpinner was not called within 20 seconds of showSpinner; it closes
            // the loading indicator and reports a failed login.
            case 110:
                hideLoadding();
                showMsg("登录失败，请重试！");
                break;
        }
    }
}
