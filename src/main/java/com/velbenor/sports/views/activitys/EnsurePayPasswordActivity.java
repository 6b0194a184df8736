/*
 * Collects a six-digit withdrawal password through an on-screen keypad and hands it to
 * PayPasswordPresenter for checking. initView routes the digit keys, the delete key, the
 * forgotten-password row and the toolbar's right text to the single onClick, which edits the
 * FillBlankView's editable text in place. The confirm tap goes through submitPassword, which only
 * contacts the presenter when exactly six characters are present. onPasswordSuccess and
 * onPasswordError are the two result methods, and both clear the typed characters.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.PayPasswordPresenter;
import com.velbenor.sports.views.widget.AnimatiorTextView;
import com.velbenor.sports.views.widget.FillBlankView;

/**
 * @function 确认支付管理密码的activity
 */
public class EnsurePayPasswordActivity extends RightToolbarActivity implements View.OnClickListener {
    private FillBlankView passwordInput;
    private PayPasswordPresenter presenter;
    private AnimatiorTextView tipsText;

    private LinearLayout forgottenPasswordView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ensure_paypassword;
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is given this activity, whose public onPasswordSuccess and onPasswordError
        // methods are the result paths for verification.
        presenter = new PayPasswordPresenter(getContext(), this);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("");
        setToolbarColor(R.color.normal_bg);
        setCenterTitle("输入提现密码", getResources().getColor(R.color.indoor_bg));
        // Taps on this returned view are matched in onClick by the toolbar$right$text id case,
        // which submits the password.
        setRightText("确定").setOnClickListener(this);
        forgottenPasswordView = (LinearLayout) findViewById(R.id.ensure$forgotten$pay$password);
        tipsText = (AnimatiorTextView) findViewById(R.id.login$tips$text);
        passwordInput = (FillBlankView) findViewById(R.id.fill_blank_view2);
        passwordInput.setDotColor(R.color.black);
        Button button1 = (Button) findViewById(R.id.button1);
        Button button2 = (Button) findViewById(R.id.button2);
        Button button3 = (Button) findViewById(R.id.button3);
        Button button4 = (Button) findViewById(R.id.button4);
        Button button5 = (Button) findViewById(R.id.button5);
        Button button6 = (Button) findViewById(R.id.button6);
        Button button7 = (Button) findViewById(R.id.button7);
        Button button8 = (Button) findViewById(R.id.button8);
        Button button9 = (Button) findViewById(R.id.button9);
        // The zero key uses the button11 id and the delete key uses button12, and the cases in
        // onClick are keyed by these same ids.
        Button button0 = (Button) findViewById(R.id.button11);
        Button buttonDel = (Button) findViewById(R.id.button12);

        forgottenPasswordView.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        button0.setOnClickListener(this);
        buttonDel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens UpdatePayPasswordActivity with isWithdrawing set to true, without finishing
            // this screen.
            case R.id.ensure$forgotten$pay$password:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "支付忘记支付密码");
                Bundle bundle = new Bundle();
                bundle.putBoolean("isWithdrawing", true);
                openActivity(UpdatePayPasswordActivity.class, bundle);
                break;
            case R.id.button1:
                // Digits are appended straight to the editable text with no length cap here, and
                // submitPassword is where the six-character rule is applied.
                passwordInput.getText().append("1");
                break;
            case R.id.button2:
                passwordInput.getText().append("2");
                break;
            case R.id.button3:
                passwordInput.getText().append("3");
                break;
            case R.id.button4:
                passwordInput.getText().append("4");
                break;
            case R.id.button5:
                passwordInput.getText().append("5");
                break;
            case R.id.button6:
                passwordInput.getText().append("6");
                break;
            case R.id.button7:
                passwordInput.getText().append("7");
                break;
            case R.id.button8:
                passwordInput.getText().append("8");
                break;
            case R.id.button9:
                passwordInput.getText().append("9");
                break;
            case R.id.button11:
                passwordInput.getText().append("0");
                break;
            case R.id.button12:
                // Without this guard an empty field would call delete(-1, 0); with "123" the call
                // is delete(2, 3), leaving "12".
                if (passwordInput.getText().length() != 0) {
                    passwordInput.getText().delete(passwordInput.getText().length() - 1,
                            passwordInput.getText().length());
                }
                break;
            case R.id.toolbar$right$text:
                submitPassword();
                break;
        }
    }

    private void submitPassword() {
        // For example, "12345" has length 5, so the tip is shown and no verification request is
        // made.
        if (passwordInput.getText().toString().length() != 6) {
            tipsText.showTips("请填写正确密码");
        } else {
            presenter.verifyPassword(passwordInput.getText().toString());
        }
    }

    public void onPasswordSuccess() {
        // The input is cleared before finish so no digits stay in the view.
        passwordInput.setText("");
        finish();
    }

    public void onPasswordError() {
        // Clearing forces the user to retype all six digits after a wrong attempt.
        passwordInput.setText("");
        tipsText.showTips("密码错误,请重新填写");
    }

}
